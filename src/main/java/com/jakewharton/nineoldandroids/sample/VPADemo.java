/*
 * Demonstrates ViewPropertyAnimator on one button. Five buttons each get a click listener built
 * with this activity and the target, and the scale Y listener also receives the container layout.
 */
package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.webapp.R;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class VPADemo extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sample_vpa_demo);

    LinearLayout holster = (LinearLayout) findViewById(R.id.container);

    Button alphaBtn = (Button) findViewById(R.id.alpha);
    Button scalexBtn = (Button) findViewById(R.id.scalex);
    Button scaleyBtn = (Button) findViewById(R.id.scaley);
    Button rotationBtn = (Button) findViewById(R.id.rotationy);
    Button translationBtn = (Button) findViewById(R.id.translationy);
    final Button target = (Button) findViewById(R.id.img);

    // Sets a 2000 ms duration on the target's animator before any listener runs, so animations
    // started through it last two seconds unless the duration is changed.
    ViewPropertyAnimator.animate(target).setDuration(2000);

    alphaBtn.setOnClickListener(new m_2(this, target));
    scalexBtn.setOnClickListener(new n(this, target));
    scaleyBtn.setOnClickListener(new o(this, holster, target));
    rotationBtn.setOnClickListener(new p(this, target));
    translationBtn.setOnClickListener(new q(this, target));
  }
}
