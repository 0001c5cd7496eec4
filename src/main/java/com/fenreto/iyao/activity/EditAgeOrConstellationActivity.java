/*
 * Edits a birthday with three cyclic wheels for month, day and year, and keeps an age label and a
 * constellation label in step with them. initViews reads "birthday" and "showAge" from the intent
 * extras to preselect the wheels, builds the year list as the last 81 years, and installs
 * listeners that update the labels and the finalyear, finalmonth and finalday strings. Changing
 * the year or month rebuilds the day list from that month's real length through changeDays. The
 * back button returns the date, age and constellation with result code 50, and onResume and
 * onPause report to StatService.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.StringUtils;
import com.fenreto.iyao.util.UserInfoUtil;
import com.fenreto.iyao.util.WheelViewUtil;
import com.fenreto.iyao.view.WheelTextView;
import com.fenreto.iyao.view.WheelView;
import com.fenreto.wheel.widget.TosAdapterView;
import com.fenreto.wheel.widget.TosGallery;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditAgeOrConstellationActivity extends BaseIyaoActivity {


    private TextView eAge;
    private TextView eConstellation;
    private NumberAdapter dayAdapter;
    private NumberAdapter yearAdapter;
    private NumberAdapter mMonthAdapter;
    /**
     * The adapters keep these same list objects, so changeDays can refill days in place and
     * dayAdapter sees the change.
     */
    private List<String> days = new ArrayList<String>();
    private List<String> years = new ArrayList<String>();

    /**
     * Twelve month labels; a month's index in this array plus one is its month number.
     */
    private String[] tmpMonths = { "一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月" };


    private List<String> months = new ArrayList<String>();

    private WheelView mdays = null;
    private WheelView myears = null;
    private WheelView mMonth = null;
    private Calendar calendar;
    /**
     * Initial wheel indexes derived from the extras; all three stay 0 when the extras give
     * nothing.
     */
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;
    /**
     * 1-based month and day most recently picked, combined to compute the constellation.
     */
    private int tmpMonthPos = 0;
    private int tmpDayPos = 0;


    private TextView back;

    private Bundle bundle;
    private String birthday = "";
    /**
     * Date parts returned by the back button, updated by each wheel's listener.
     */
    private String finalyear;
    private String finalmonth;
    private String finalday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setContentView(R.layout.activity_edit_ageorconstellation);
        initViews();
    }

    private void initViews() {
        mMonth = (WheelView) findViewById(R.id.edit_wheel1);
        mdays = (WheelView) findViewById(R.id.edit_wheel2);
        myears = (WheelView) findViewById(R.id.edit_wheel3);

        eConstellation = (TextView) findViewById(R.id.edit_acconstell);
        back = (TextView) findViewById(R.id.return_back);
        eAge = (TextView) findViewById(R.id.edit_acage);
        title_text.setText(bundle.getCharSequence("title"));
        title_right_button.setVisibility(View.GONE);
        baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));


        birthday = bundle.getString("birthday");

        if(!StringUtils.isEmpty(birthday)) {
            // Expects "yyyy-MM-dd" at the start, e.g. "1990-03-15" gives finalyear "1990",
            // monthPos 2, finalmonth "3", dayPos 14, finalday "15"; parsing through int drops
            // leading zeros.
            finalyear = String.valueOf(Integer.parseInt(birthday.substring(0,4)));
            monthPos = Integer.parseInt(birthday.substring(5, 7)) - 1;
            finalmonth = String.valueOf(monthPos+1);
            dayPos = Integer.parseInt(birthday.substring(8,10)) - 1;
            finalday = String.valueOf(dayPos+1);
        }
        if(!StringUtils.isEmpty(bundle.getCharSequence("showAge").toString())) {
            eAge.setText(bundle.getCharSequence("showAge")+"岁");
            // The label is the age plus a one-character suffix, so length 3 means a two-digit age;
            // since years starts 80 years back, the year index is 80 minus the age, e.g. "25"
            // gives index 55, the year 25 years back.
            if(eAge.getText().toString().length() == 3) {
                yearPos = 80 -Integer.parseInt(eAge.getText().toString().substring(0,2));
            } else {
                yearPos =80 -Integer.parseInt(eAge.getText().toString().substring(0,1));
            }
        }

        calendar = Calendar.getInstance();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent it = new Intent();
                // Month and day are unpadded, e.g. "1990-3-15T00:00:00".
                it.putExtra("birthDay", finalyear+"-"+finalmonth+"-"+finalday+"T00:00:00");
                it.putExtra("age", eAge.getText());
                Log.v("TAG", eAge.getText().toString() + "=========");
                it.putExtra("constellation",eConstellation.getText().toString());
                // Result code 50 is the value the caller receives in its activity result.
                setResult(50, it);
                EditAgeOrConstellationActivity.this.finish();
            }
        });

        int curYear = calendar.get(Calendar.YEAR);
        // 81 entries from 80 years back through the current year, matching the 80-minus-age index
        // above.
        for (int i = curYear-80; i < curYear + 1; i++) {
            years.add(String.valueOf(i));
        }

        for (int i = 0; i < tmpMonths.length; i++) {
            months.add(tmpMonths[i]);
        }

        // Starts at 31 days; changeDays trims it once the year or month wheel reports a selection.
        for (int i = 1; i <= 31; i++) {
            days.add(String.valueOf(i));
        }

        dayAdapter = new NumberAdapter(days);
        yearAdapter = new NumberAdapter(years);
        mMonthAdapter = new NumberAdapter(months);
        // Cyclic scrolling lets each wheel wrap from last to first entry.
        mdays.setScrollCycle(true);
        myears.setScrollCycle(true);
        mMonth.setScrollCycle(true);
        myears.setAdapter(yearAdapter);
        mMonth.setAdapter(mMonthAdapter);
        mdays.setAdapter(dayAdapter);
        myears.setSelection(yearPos, true);
        mMonth.setSelection(monthPos, true);
        mdays.setSelection(dayPos, true);

        // Constellation text from UserInfoUtil.chargeCostell for the 1-based month and day.
        eConstellation.setText(UserInfoUtil.chargeCostell(monthPos + 1, dayPos + 1));
        tmpMonthPos = monthPos+1;

        // Restyles each wheel's initially selected view, since the listeners have not run yet.
        WheelTextView tv1 = (WheelTextView)myears.getSelectedView();
        tv1.setTextSize(25);
        tv1.setTextColor(getResources().getColor(R.color.baise));
        WheelTextView tv2 = (WheelTextView)mMonth.getSelectedView();
        tv2.setTextSize(25);
        tv2.setTextColor(getResources().getColor(R.color.baise));
        WheelTextView tv3 = (WheelTextView)mdays.getSelectedView();
        tv3.setTextSize(25);
        tv3.setTextColor(getResources().getColor(R.color.baise));

        mdays.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            public void onItemSelected(TosAdapterView<?> parent, View view,
                                       int pos, long id) {
                changeType(parent, view);
                // pos is 0-based, so adding 1 gives the day of the month.
                tmpDayPos = pos+1;
                eConstellation.setText(UserInfoUtil.chargeCostell(tmpMonthPos, tmpDayPos));

                finalday = String.valueOf(tmpDayPos);

            }

            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });

        myears.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            public void onItemSelected(TosAdapterView<?> parent, View view,
                                       int position, long id) {
                changeType(parent, view);
                // Rebuilds days first so the day count matches the newly selected year.
                changeDays();
                // Age is the current year minus the selected year, so a birthday later this year
                // is not taken into account.
                eAge.setText(calendar.get(Calendar.YEAR)-Integer.parseInt(years.get(position)) + "岁");

                finalyear = years.get(position);
            }

            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });

        mMonth.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            public void onItemSelected(TosAdapterView<?> parent, View view,
                                       int pos, long id) {
                CommonUtils.LD(
                        "TAG",
                        "------text-->"
                                + ((WheelTextView) view).getText()
                                .toString() + "------pos-->"
                                + pos);
                changeType(parent, view);
                // changeDays reads the month wheel's selected position itself, so it reflects this
                // selection.
                changeDays();
                tmpMonthPos=pos+1;
                eConstellation.setText(UserInfoUtil.chargeCostell(tmpMonthPos, tmpDayPos));

                finalmonth = String.valueOf(pos+1);

            }

            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });

        mdays.setUnselectedAlpha(0.4f);
        myears.setUnselectedAlpha(0.4f);
        mMonth.setUnselectedAlpha(0.4f);
    }

    /**
     * Shows a list of strings as centred 45 dp WheelTextView rows, used for all three wheels.
     */
    private class NumberAdapter extends BaseAdapter {
        int mHeight = 45;
        List<String> mData = null;

        public NumberAdapter(List<String> data) {
            // Converts the 45 dp row height to pixels once per adapter.
            mHeight = WheelViewUtil.dipToPx(EditAgeOrConstellationActivity.this,
                    mHeight);
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public View getItem(int position) {
            // Builds a fresh view for each call rather than reusing one.
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new WheelTextView is made only when nothing is recycled; text, size and colour are
            // reset on every call, so reused rows show the right value.
            if (convertView == null) {
                convertView = new WheelTextView(
                        EditAgeOrConstellationActivity.this);
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        TosGallery.LayoutParams.MATCH_PARENT, mHeight));
            }

            String data = mData.get(position);
            WheelTextView tv = (WheelTextView) convertView;
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(22);
            tv.setTextColor(getResources().getColor(R.color.baise));
            tv.setText(data);
            return convertView;
        }

    }

    // Enlarges the selected item and fades its neighbours by distance.
    private void changeType(TosAdapterView<?> parent, View view) {
        ((WheelTextView) view).setTextSize(24);
        ((WheelTextView) view).setTextColor(getResources().getColor(
                R.color.baise));
        ((WheelTextView) view).setAlpha(1.0f);

        // The view's tag is parsed as its child index within parent; a non-numeric tag throws
        // NumberFormatException here, with no fallback.
        int pos = Integer.parseInt(view.getTag().toString());
        if (parent.getChildAt(pos + 2) != null) {
            farChange((WheelTextView) parent.getChildAt(pos + 2));
        }
        if (parent.getChildAt(pos - 2) != null) {
            farChange((WheelTextView) parent.getChildAt(pos - 2));
        }
        if (parent.getChildAt(pos + 1) != null) {
            closeChange((WheelTextView) parent.getChildAt(pos + 1));
        }
        if (parent.getChildAt(pos - 1) != null) {
            closeChange((WheelTextView) parent.getChildAt(pos - 1));
        }

    }

    /**
     * One step from the selection: 22 sp text at alpha 0.6.
     */
    private void closeChange(WheelTextView child) {
        child.setTextSize(22);
        child.setAlpha(0.6f);
    }

    /**
     * Two steps from the selection: 20 sp text at alpha 0.2.
     */
    private void farChange(WheelTextView child) {
        child.setTextSize(20);
        child.setAlpha(0.2f);
    }

    /**
     * Sets the day count to the real length of the selected month in the selected year.
     */
    private void changeDays() {
        Calendar calendar = Calendar.getInstance();
        // from the 1st, so that a day past the month's end does not roll over into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year and month come from the wheels' current selections, not from the listener
        // arguments.
        calendar.set(Calendar.YEAR, Integer.parseInt(years.get(myears
                .getSelectedItemPosition())));
        calendar.set(Calendar.MONTH, mMonth.getSelectedItemPosition());
        // getActualMaximum gives the month's real length, e.g. February gives 29 in a leap year
        // and 28 otherwise.
        int dayCount = calendar.getActualMaximum(Calendar.DATE);
        Log.v("Days", String.valueOf(dayCount));
        // The list is cleared and refilled in place because dayAdapter holds this same list
        // object.
        days.clear();
        for (int i = 1; i <= dayCount; i++) {
            days.add("" + i);
        }

        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with StatService.onPause below, so every resume is matched by a pause for the
        // statistics service.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
