/*
 * Lets the user pick one gender filter and one time filter, then returns both to the caller as the
 * string extras "sex" and "deltaTime". Each option tap first clears its own group through setColor
 * and then marks the tapped item, so only one item per group is highlighted. The "yes" button
 * sends the current values with result code 20 and closes the screen. The back button closes it
 * without setting a result.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import iyao.iyao.R;

/**
 * 自我选择页面的活动
 */
public class SelfChoiceActivity extends BaseSecondActivity implements OnClickListener {

  private TextView time1, time2, time3, time4;
  private TextView all, boy_tx, girl_tx;
  private TextView time1_gou, time2_gou, time3_gou, time4_gou;
  private LinearLayout boy, girl;
  private RelativeLayout yes;
  /**
   * 参数：当前性别,当前选择的发布时间
   */
  private String sex = "all";
  /**
   * Defaults sent back when the user taps "yes" without choosing anything: "all" and "0".
   */
  private String deltaTime = "0";

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selfchoice);
    init();
  }

  private void init() {
    RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
    all = (TextView) findViewById(R.id.all);
    boy = (LinearLayout) findViewById(R.id.boy);
    girl = (LinearLayout) findViewById(R.id.girl);
    boy_tx = (TextView) findViewById(R.id.boy_tx);
    girl_tx = (TextView) findViewById(R.id.girl_tx);
    yes = (RelativeLayout) findViewById(R.id.yes);
    time1 = (TextView) findViewById(R.id.time1);
    time2 = (TextView) findViewById(R.id.time2);
    time3 = (TextView) findViewById(R.id.time3);
    time4 = (TextView) findViewById(R.id.time4);
    time1_gou = (TextView) findViewById(R.id.time1_gou);
    time2_gou = (TextView) findViewById(R.id.time2_gou);
    time3_gou = (TextView) findViewById(R.id.time3_gou);
    time4_gou = (TextView) findViewById(R.id.time4_gou);
    all.setOnClickListener(this);
    boy.setOnClickListener(this);
    girl.setOnClickListener(this);
    time1.setOnClickListener(this);
    time2.setOnClickListener(this);
    time3.setOnClickListener(this);
    time4.setOnClickListener(this);
    yes.setOnClickListener(this);
    back.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Gender taps set sex to "all", "m" or "f". Time taps set deltaTime to "1", "8", "24" or "72"
    // and show that item's marker.
    switch (v.getId()) {
      case R.id.all:
        setColor(1);
        sex = "all";
        all.setSelected(true);
        break;
      case R.id.boy:
        setColor(1);
        sex = "m";
        boy_tx.setSelected(true);
        break;
      case R.id.girl:
        setColor(1);
        sex = "f";
        girl_tx.setSelected(true);
        break;
      case R.id.time1:
        setColor(2);
        deltaTime = "1";
        time1_gou.setVisibility(View.VISIBLE);
        time1.setSelected(true);
        break;
      case R.id.time2:
        setColor(2);
        deltaTime = "8";
        time2_gou.setVisibility(View.VISIBLE);
        time2.setSelected(true);
        break;
      case R.id.time3:
        setColor(2);
        deltaTime = "24";
        time3_gou.setVisibility(View.VISIBLE);
        time3.setSelected(true);
        break;
      case R.id.time4:
        setColor(2);
        deltaTime = "72";
        time4_gou.setVisibility(View.VISIBLE);
        time4.setSelected(true);
        break;
      case R.id.yes:
        Intent data = new Intent();
        data.putExtra("deltaTime", deltaTime);
        data.putExtra("sex", sex);
        // Returns both extras with result code 20, so the caller must expect that code to read
        // them.
        setResult(20, data);
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * An argument of 1 clears the three gender items. Any other value hides all four time markers
   * and deselects all four time items.
   */
  private void setColor(int i) {
    if (i == 1) {
      all.setSelected(false);
      boy_tx.setSelected(false);
      girl_tx.setSelected(false);
    } else {
      time1_gou.setVisibility(View.GONE);
      time2_gou.setVisibility(View.GONE);
      time3_gou.setVisibility(View.GONE);
      time4_gou.setVisibility(View.GONE);
      time1.setSelected(false);
      time2.setSelected(false);
      time3.setSelected(false);
      time4.setSelected(false);
    }

  }

}
