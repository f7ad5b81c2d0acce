/*
 * Immutable value pairing the render flag with an engine id; equality and hashing use both fields,
 * which is what status relies on for restartRequired.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

public final class RepairChoices {

    public final boolean render;

    public final String engine;

    public RepairChoices(boolean render, String engine) {
        this.render = render;
        this.engine = engine;
    }

    // Bit 1 of mask keeps the render flag of choices, bit 2 keeps its engine
    public static RepairChoices copy(RepairChoices choices, boolean render, String engine, int mask) {
        // For example, copy(c, true, null, 2) keeps c.engine but takes render true. With mask 1,
        // the given engine wins and c.render is kept.
        if ((mask & 1) != 0) {
            render = choices.render;
        }
        if ((mask & 2) != 0) {
            engine = choices.engine;
        }
        // An engine left null because bit 2 is clear fails here.
        Intrinsics.checkNotNullParameter(engine, "engine");
        return new RepairChoices(render, engine);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RepairChoices)) {
            return false;
        }
        RepairChoices choices = (RepairChoices) other;
        if (this.render != choices.render) {
            return false;
        }
        return Intrinsics.areEqual(this.engine, choices.engine);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both fields are mixed in.
        return this.engine.hashCode() + (Boolean.hashCode(this.render) * 31);
    }

    @Override
    public final String toString() {
        return "RepairChoices(render=" + this.render + ", engine=" + this.engine + ")";
    }
}
