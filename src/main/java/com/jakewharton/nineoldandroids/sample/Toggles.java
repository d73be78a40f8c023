/*
 * Shows a single target view and a set of toggles, one for each view property: alpha, pivot X and
 * Y, translation X and Y, rotation, rotation X and Y, and scale X and Y, plus a reset button. Each
 * control gets its own click listener, built with this activity and the shared target.
 */
package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.duowan.webapp.R;

public class Toggles extends Activity {


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sample_toggles);

    // Looked up once and passed to every listener, so all of them act on the same view.
    final View target = findViewById(R.id.target);

    findViewById(R.id.alpha_tb).setOnClickListener(new b(this, target));
    findViewById(R.id.pivotx_tb).setOnClickListener(new e(this, target));
    findViewById(R.id.pivoty_tb).setOnClickListener(new f(this, target));
    findViewById(R.id.translationx_tb).setOnClickListener(new g(this, target));
    findViewById(R.id.translationy_tb).setOnClickListener(new h(this, target));
    findViewById(R.id.rotation_tb).setOnClickListener(new i(this, target));
    findViewById(R.id.rotationx_tb).setOnClickListener(new j(this, target));
    findViewById(R.id.rotationy_tb).setOnClickListener(new k(this, target));
    findViewById(R.id.scalex_tb).setOnClickListener(new l(this, target));
    findViewById(R.id.scaley_tb).setOnClickListener(new c(this, target));
    findViewById(R.id.reset).setOnClickListener(new d(this, target));


  }
}
