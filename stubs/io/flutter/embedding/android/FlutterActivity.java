// Stand-in for the Flutter embedding's FlutterActivity: an Activity that makes its engine in onCreate and lets the subclass configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        // The empty default registers no plugins, while Flutter's default registers the generated
        // plugins.
        configureFlutterEngine(flutterEngine);
    }

    /** Called once the engine exists; subclasses register their channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
