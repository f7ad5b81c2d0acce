// Stand-in for the push SDK's settings object that a report config holds.
package com.xiaomi.push.service;

public final class I0_2 {
}
