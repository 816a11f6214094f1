/*
 * Draws a 24-hour line chart of six channels, with x as the minute of the day from 0 to 1440 and y
 * from 0 to 100, and lays marker views over it for each time dot the host activity supplies.
 * onCreateView finds the views and builds empty data sets, then getWidthHeight waits for layout,
 * measures the chart and passes the host's AutoEntity list to updateUI. setLineCharData writes
 * each dot into every channel's entry list, places markers, and keeps the parallel lists sorted by
 * position. newfandl then fills the midnight slots at both ends. setCurrentTime highlights the
 * present time, rounded to five minutes, and enlarges the marker found there.
 */
package com.galvetec.synag.cloud.cn.RecordModule.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.RecordSaveInterface;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.CircleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * listX, viewListX, circleViewSet, circleListSet and mListOfTimeDotBean are parallel lists indexed
 * by time dot; sort reorders all of them together, so code that adds or removes a dot must change
 * each one at the same index.
 */
public class AutoMJ_L1BFragment extends Fragment {
    private String TAG = AutoMJ_L1BFragment.class.getSimpleName();
    /**
     * Root view inflated in onCreateView; initView looks up every child from it.
     */
    private View allView;
    /**
     * Container that receives every marker and channel handle view; their positions are computed
     * in its pixel space from the chart size and the left and top margins.
     */
    private RelativeLayout r6_framell;
    private LineChart r6_mLineChart;
    private TextView r6_timeTv;
    /**
     * Minute of the day of each time dot, 0 to 1440, kept in ascending order by sort.
     */
    private ArrayList<Integer> listX;
    /**
     * Bottom marker view of each time dot, at the same index as listX.
     */
    private ArrayList<View> viewListX;
    /**
     * Six channel handle views per time dot, coloured by colorModes and placed value*bi pixels
     * above the chart bottom.
     */
    private ArrayList<ArrayList<View>> circleViewSet;
    /**
     * Six channel values per time dot, in channel order, used for the handle heights and by
     * newfandl.
     */
    private ArrayList<ArrayList<Float>> circleListSet;
    private ArrayList<Float> circleListY;
    private ArrayList<View> viewListY;
    private byte[] otheData;
    private int sortF; // 从点到点的直线方程所求value值
    private int count = 100; // 底部小圆点的起始id
    /**
     * Chart size in pixels, read after layout in getWidthHeight; every minute-to-pixel conversion
     * uses x*width/1440.
     */
    private int width, height;
    private LineData lineData;
    /**
     * One label for each minute index 0 to 1440, built in initLineChart; the chart's x index is a
     * position in this list.
     */
    private ArrayList<String> xValues;
    private ArrayList<LineDataSet> dataSets;
    private LineDataSet dataSet1, dataSet2, dataSet3, dataSet4, dataSet5, dataSet6;
    private ArrayList<Entry> yValue1, yValue2, yValue3, yValue4, yValue5, yValue6;
    /**
     * Holds the same six lists as yValue1 to yValue6, so writing into entrySetList changes the
     * data the chart draws.
     */
    private ArrayList<ArrayList<Entry>> entrySetList;
    private int countFive = 200; // 各通道圆点的起始id
    private String[] colorModes;
    private float bi; // 转换比例（曲线图高度比数据大小）
    /**
     * Rounded to a five-minute step by setCurrentTime; both are 0 until it runs.
     */
    private int currentH, currentM; //当前时间的时和分
    private RelativeLayout topTextLayout;
    private LinearLayout leftTextLayout;
    /**
     * Offsets of the chart inside r6_framell: left and top come from the label layouts' measured
     * sizes, right and bottom from dimension resources.
     */
    private float leftSpace;
    private float topSpace;
    private float bottomSpace;
    private float rightSpace;
    private RecordSaveInterface recordSaveInterface;
    /**
     * Copy of the dots last passed to updateUI, reordered by sort together with the other parallel
     * lists.
     */
    private ArrayList<AutoEntity> mListOfTimeDotBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RecordSaveInterface; any other host makes this cast
        // throw ClassCastException.
        recordSaveInterface = (RecordSaveInterface) context;
    }

    /**
     * 获取曲线图宽高
     */
    //当 View 绘制完毕时，调用
    public void getWidthHeight() {
        // Posting defers the reads until the chart has been laid out; read directly from
        // onCreateView, the sizes would still be 0.
        r6_mLineChart.post(new Runnable() {
            @Override
            public void run() {
                height = r6_mLineChart.getHeight(); // 获取线图高
                width = r6_mLineChart.getWidth(); // 获取线图宽
                LogUtil.e(TAG, "LineChartHeight=====" + height);
                LogUtil.e(TAG, "LineChartWidth=====" + width);
                int height1 = r6_framell.getHeight();// 点可移动区域的高
                int width1 = r6_framell.getWidth(); // 点可移动区域的宽
                LogUtil.e(TAG, "r6_framellHeight=====" + height1);
                LogUtil.e(TAG, "r6_framellWidth=====" + width1);
                leftSpace = leftTextLayout.getWidth();
                topSpace = topTextLayout.getHeight();
                rightSpace = CommonUtil.getDimen(R.dimen.x15);
                bottomSpace = CommonUtil.getDimen(R.dimen.x10);
                LogUtil.e(TAG, "leftSpace=====" + leftSpace);
                LogUtil.e(TAG, "topSpace=====" + topSpace);
                LogUtil.e(TAG, "bottomSpace=====" + bottomSpace);
                LogUtil.e(TAG, "rightSpace=====" + rightSpace);

                // Pixels per unit of channel value, since the y axis spans 0 to 100: a 400 px tall
                // chart gives bi = 4, so a value of 25 sits 100 px above the bottom.
                bi = height / 100f;

                // updateUI runs only here, after width, height, the margins and bi are set,
                // because marker placement depends on all of them.
                updateUI(recordSaveInterface.getautoMJ_L1BData());
            }
        });
    }


    /**
     * Copies the given dots into mListOfTimeDotBean and redraws. An empty list becomes a single
     * zero dot at 00:00. A non-empty list first rebuilds the six data sets through initLineChart.
     */
    public void updateUI(ArrayList<AutoEntity> autoEntities) {

        LogUtil.e(TAG,"autoEntities===="+autoEntities.toString());

        if (mListOfTimeDotBean == null)
            mListOfTimeDotBean = new ArrayList<>();
        else {
            mListOfTimeDotBean.clear();
        }
        for (int i = 0; i < autoEntities.size(); i++) {
            mListOfTimeDotBean.add(autoEntities.get(i));
        }
        if (autoEntities == null || autoEntities.size() == 0) {
            // 添加初始点
            addTimeDot();
        } else {
            // Rebuilding gives fresh 26-slot entry lists before setLineCharData writes the dots
            // into them.
            initLineChart();
            setLineCharData(autoEntities);
        }
    }

    /**
     * Builds the fallback dot with all six channels at 0 at 00:00, so the chart shows flat zero
     * lines and one marker at the left edge.
     */
    private void addTimeDot() {
        AutoEntity autoEntity = new AutoEntity();
        autoEntity.setData_channel_1(0);
        autoEntity.setData_channel_2(0);
        autoEntity.setData_channel_3(0);
        autoEntity.setData_channel_4(0);
        autoEntity.setData_channel_5(0);
        autoEntity.setData_channel_6(0);
        autoEntity.setTimeDotHour(0);
        autoEntity.setTimeDotMinutes(0);
        mListOfTimeDotBean.add(autoEntity);
        setLineCharData(mListOfTimeDotBean);
    }

    // 将保存的值初始化数据
    public void setLineCharData(final ArrayList<AutoEntity> autoEntities) {

        // Each channel list has 26 slots: slot 0 at minute 0, slots 1 to n for the n dots, and
        // slot n+1 at minute 1440, so at most 24 dots fit. When only one data set is present, the
        // six sets are put back and bound to a new LineData first.
        if (dataSets.size() == 1) {

            dataSets.clear();
            dataSets.add(dataSet1);
            dataSets.add(dataSet2);
            dataSets.add(dataSet3);
            dataSets.add(dataSet4);
            dataSets.add(dataSet5);
            dataSets.add(dataSet6);
            lineData = new LineData(xValues, dataSets);
            r6_mLineChart.setData(lineData);
            r6_mLineChart.invalidate();
        }
        // Takes down the previous dots: each marker and its six handles leave r6_framell. Every
        // channel list drops one entry and gains a minute-1440 entry holding slot 0's value, so
        // its length stays 26.
        for (int i = 0; i < viewListX.size(); i++) {
            r6_framell.removeView(viewListX.get(i));
            for (int j = 0; j < 6; j++) {
                entrySetList.get(j).remove(i + 1);
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
                r6_framell.removeView(circleViewSet.get(i).get(j));
            }
        }

        // The parallel lists are emptied only after the loop above, which still needs
        // circleViewSet to find the old handle views.
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        listX.clear();


        for (int i = 0; i < autoEntities.size(); i++) {

            for (int j = 0; j < 6; j++) {
                // Minute of the day: 07:30 gives 7*60+30 = 450.
                int timeDotX = autoEntities.get(i).getTimeDotHour() * 60 + autoEntities.get(i).getTimeDotMinutes(); // 获取点的x值
                switch (j) {
                    case 0:
                        entrySetList.get(j).set(i + 1, new Entry(autoEntities.get(i).getData_channel_1(), timeDotX));
                        break;
                    case 1:
                        entrySetList.get(j).set(i + 1, new Entry(autoEntities.get(i).getData_channel_2(), timeDotX));
                        break;
                    case 2:
                        entrySetList.get(j).set(i + 1, new Entry(autoEntities.get(i).getData_channel_3(), timeDotX));
                        break;
                    case 3:
                        entrySetList.get(j).set(i + 1, new Entry(autoEntities.get(i).getData_channel_4(), timeDotX));
                        break;
                    case 4:
                        entrySetList.get(j).set(i + 1, new Entry(autoEntities.get(i).getData_channel_5(), timeDotX));
                        break;
                    case 5:
                        entrySetList.get(j).set(i + 1, new Entry(autoEntities.get(i).getData_channel_6(), timeDotX));
                        break;
                }
            }

            circleListY = new ArrayList<>(); //之所以频繁new对象 是因为ArrayList的clear方法会将他的元素一同清除
            circleListY.add((float) autoEntities.get(i).getData_channel_1());
            circleListY.add((float) autoEntities.get(i).getData_channel_2());
            circleListY.add((float) autoEntities.get(i).getData_channel_3());
            circleListY.add((float) autoEntities.get(i).getData_channel_4());
            circleListY.add((float) autoEntities.get(i).getData_channel_5());
            circleListY.add((float) autoEntities.get(i).getData_channel_6());
            circleListSet.add(circleListY);
            // Reads back the minute just written to channel 0 at slot i+1, which equals timeDotX.
            listX.add(entrySetList.get(0).get(i + 1).getXIndex());
            newAddxyCircleView(i);
            // Moves the new dot into place by on-screen x so the parallel lists stay in ascending
            // time order.
            sort(viewListX.size() - 1);

        }

        // After all dots are sorted, slot k of each channel is rewritten from sorted position k-1,
        // replacing the input order written in the loop above.
        for (int i = 1; i <= viewListX.size(); i++) {
            selectNum(i);
        }

        // newfandl runs last because it reads the first and last entries of the now sorted listX
        // and circleListSet.
        setCurrentTime();
        for (int i = 0; i < 6; i++) {
            newfandl(i);
        }


    }


    /**
     * Highlights the present time on the chart and shows only the marker at that time as active.
     */
    private void setCurrentTime() {

        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentH = calendar.get(Calendar.HOUR_OF_DAY);
        currentM = calendar.get(Calendar.MINUTE);

        // Rounds the minutes to a five-minute step. A remainder of 0-2 goes down to the ten, 3-7
        // goes to the five, and 8-9 goes up to the next ten. So 14:31 gives 14:30, 14:34 gives
        // 14:35 and 14:38 gives 14:40. 23:58 gives currentM = 60, and the x index 23*60+60 = 1440.
        int m = currentM % 10;
        if (m >= 0 && m < 3) { //当前时间走到一个10分钟区间的前3分钟时 获取前一个十分钟的时间
            currentM -= m;
        } else if (m >= 3 && m <= 7) { // 当前时间走到一个10分钟区间的中间几分钟时 获取中间位置的时间
            currentM = currentM + 5 - m;
        } else if (m > 7 && m <= 10) {// 当前时间走到一个10分钟区间的后几分钟时 获取后边一个十分钟的时间
            currentM = currentM + 10 - m;
        }
        // The x index is the minute of the day; the second argument picks data set 0.
        Highlight h = new Highlight(currentH * 60 + currentM, 0);
        timeTextView(h);
        r6_mLineChart.highlightTouch(h);
        r6_mLineChart.notifyDataSetChanged();
        r6_mLineChart.invalidate();
        for (int i = 0; i < viewListX.size(); i++) {
            // A marker was placed 5 dp left of its time's pixel, so it matches when its x lies
            // between 4.5 and 5.8 dp left of the highlight position. With integer division, a 720
            // px chart puts minute 600 at 300 px past leftSpace.
            if ((viewListX.get(i).getX()) < (h.getXIndex() * width / 1440 + leftSpace) - dpToPx(4.5f, getResources())
                    && (viewListX.get(i).getX()) > (h.getXIndex() * width / 1440 + leftSpace) - dpToPx(5.8f, getResources())) {
                // 如果小圆点的x坐标与当前时间的位置重合，设为可操作状态
                ViewGroup.LayoutParams params = viewListX.get(i).getLayoutParams();
                // The matching marker grows to 12 dp, becomes clickable and shows its six channel
                // handles.
                params.width = (int) dpToPx(12f, getResources());
                params.height = (int) dpToPx(12f, getResources());
                viewListX.get(i).setLayoutParams(params);
                viewListX.get(i).setClickable(true);
                for (int j = 0; j < 6; j++) {
                    // Guards against an empty handle list, where circleViewSet.get(i) would throw.
                    if (circleViewSet.size() > 0) {
                        circleViewSet.get(i).get(j).setVisibility(View.VISIBLE);
                        circleViewSet.get(i).get(j).setFocusable(true);
                    }
                }
                viewListX.get(i).setBackgroundResource(R.drawable.round);
            } else {
                // Every other marker returns to 10 dp, loses touch handling and hides its handles
                // with GONE, so they take no space.
                ViewGroup.LayoutParams params = viewListX.get(i).getLayoutParams();
                params.width = (int) dpToPx(10f, getResources());
                params.height = (int) dpToPx(10f, getResources());
                for (int j = 0; j < 6; j++) {
                    if (circleViewSet.size() > 0) {
                        circleViewSet.get(i).get(j).setVisibility(View.GONE);
                    }
                }
                viewListX.get(i).setLayoutParams(params);
                viewListX.get(i).setOnTouchListener(null);
                viewListX.get(i).setClickable(false);
                viewListX.get(i).setBackgroundResource(R.drawable.roundpurple);
                viewListX.get(i).setBackgroundColor(Color.parseColor("#800080"));
            }
        }
    }

    /**
     * Moves r6_timeTv above the highlight line and writes the time as HH:mm.
     */
    private void timeTextView(final Highlight h) {
        // 限制textView的位置不超出曲线图的左右边界
        float j = (h.getXIndex() * width / 1440 + leftSpace) - r6_timeTv.getWidth() / 2;
        // Clamps the label so its centre stays between leftSpace and leftSpace+width. With a 100
        // px label, minute 0 gives j = leftSpace - 50, which is the lower bound itself.
        if (j < leftSpace - r6_timeTv.getWidth() / 2) {
            r6_timeTv.setX(leftSpace - r6_timeTv.getWidth() / 2);
        } else if (j > width + leftSpace - r6_timeTv.getWidth() / 2) {
            r6_timeTv.setX(width + leftSpace - r6_timeTv.getWidth() / 2);
        } else {
            r6_timeTv.setX(j);
        }
        // The text update is posted to the UI thread; getActivity() must be non-null here, so the
        // fragment has to be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "h.getXIndex()===== " + h.getXIndex());
                // j is the minutes past the hour and i the hour: 545 gives i = 9 and j = 5,
                // printed as 09:05.
                int j = h.getXIndex() % 60;
                int i = h.getXIndex() / 60;

                if (j < 0) {
                    j = 0;
                }
                // 时间格式化
                if (String.valueOf(j).length() < 2) {
                    if (String.valueOf(i).length() == 1) {
                        r6_timeTv.setText("0" + i + ":0" + j);
                    } else {
                        r6_timeTv.setText(i + ":0" + j);
                    }
                } else {
                    if (String.valueOf(i).length() == 1) {
                        r6_timeTv.setText("0" + i + ":" + j);
                    } else {
                        r6_timeTv.setText(i + ":" + j);
                    }

                }
                // Minute 1440 gives i = 24 and j = 0, shown as 24:00 for the end of the day.
                if (i == 24) {
                    r6_timeTv.setText(i + ":00");
                }
            }
        });
    }

    /**
     * 根据首尾两点的直线方程计算0点和24点处的值
     *
     * @param k 通道序号
     */
    private void newfandl(int k) {
        // Both branches give the same straight line from the last dot (x_L, v_L) to the first dot
        // moved a day later (x_F+1440, v_F), taken at midnight and truncated to int. For example,
        // with the last dot 80 at 1200 and the first dot 20 at 360, 240*(20-80)/600+80 = 56 and
        // 360*(80-20)/600+20 = 56.
        if (circleListSet.get(0).get(k) > circleListSet.get(circleListSet.size() - 1).get(k)) {
            sortF = (int) (((float) (1440 - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(k) - circleListSet.get(circleListSet.size() - 1).get(k)) / (float) (1440 - listX.get(listX.size() - 1) + listX.get(0))) + circleListSet.get(circleListSet.size() - 1).get(k));
        } else if (circleListSet.get(0).get(k) < circleListSet.get(circleListSet.size() - 1).get(k)) {
            sortF = (int) (((float) (listX.get(0) - 0) * (circleListSet.get(circleListSet.size() - 1).get(k) - circleListSet.get(0).get(k)) / (float) (listX.get(0) + 1440 - listX.get(listX.size() - 1))) + circleListSet.get(0).get(k));
        } else {
            // Equal end values give a flat segment across midnight at that value.
            sortF = Math.round(circleListSet.get(0).get(k));
        }
        // Writes the midnight value into slot 0 at minute 0 and slot n+1 at minute 1440, so each
        // channel's line starts and ends at the same height; with n dots, slot n+1 must be below
        // 26.
        entrySetList.get(k).set(0, new Entry(sortF, 0));
        entrySetList.get(k).set(circleListSet.size() + 1, new Entry(sortF, 1440));
    }


    /**
     * Creates the bottom marker for dot addX and its six channel handles, using the chart size and
     * bi set in getWidthHeight.
     */
    private void newAddxyCircleView(int addX) {

        CircleView yellowCircleView = new CircleView(getActivity());
        // Minute to pixel: listX*width/1440 past leftSpace, shifted 5 dp left so the 10 dp circle
        // is centred on the time.
        yellowCircleView.setX(listX.get(addX) * width / 1440 + leftSpace - dpToPx(5f, getResources()));
        // Centres the marker on the chart's bottom edge, which lies height+topSpace down in
        // r6_framell.
        yellowCircleView.setY((height + topSpace) - dpToPx(5f, getResources()));
        yellowCircleView.setBackgroundResource(R.drawable.roundpurple);
        // Markers get ids 100, 101 and upward; count is never reset, so ids keep rising across
        // redraws.
        yellowCircleView.setId(count);
        count++;
        r6_framell.addView(yellowCircleView, (int) dpToPx(10f, getResources()), (int) dpToPx(10f, getResources()));
        viewListX.add(yellowCircleView);
        viewListY = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CircleView circleView = new CircleView(getActivity());
            // Incremented before use, so the first handle gets id 201.
            countFive++;
            circleView.setBackgroundResource(R.drawable.circle);
            // The cast requires R.drawable.circle to inflate to a GradientDrawable; any other
            // drawable type throws ClassCastException.
            GradientDrawable myGrad = (GradientDrawable) circleView.getBackground();
            myGrad.setColor(Color.parseColor(colorModes[i]));
            // Handles are 40 dp, so shifting them 18 dp left and up nearly centres them on the
            // value point; a value of 50 with bi = 4 places a handle 200 px above the bottom.
            circleView.setX(listX.get(addX) * width / 1440 + leftSpace - dpToPx(18f, getResources()));
            circleView.setY((height + topSpace) - dpToPx(18f, getResources()) - (circleListSet.get(addX).get(i) * (bi)));
            // Handles start hidden; setCurrentTime shows those of the marker at the current time.
            circleView.setVisibility(View.INVISIBLE);
            circleView.setId(countFive);
            r6_framell.addView(circleView, (int) dpToPx(40f, getResources()), (int) dpToPx(40f, getResources()));
            viewListY.add(circleView);
            // Passes the handle's current layout edges as the margins by which its touch area
            // grows.
            expandViewTouchDelegate(circleView, circleView.getTop(), circleView.getBottom(), circleView.getLeft(), circleView.getRight());

        }
        circleViewSet.add(viewListY);
    }


    /**
     * Grows a view's touch area by the given pixel margins through a TouchDelegate on its parent.
     * The work is posted so the hit rect is read after the parent lays out. A view holds one
     * TouchDelegate, so each call replaces the one set before it.
     */
    public static void expandViewTouchDelegate(final View bigView, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) bigView.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                bigView.setEnabled(true);
                bigView.getHitRect(bounds);

                // The margins push each edge outward: top and left move up and left, bottom and
                // right move down and right.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, bigView);

                if (View.class.isInstance(bigView.getParent())) {
                    ((View) bigView.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }


    /**
     * 将dp转换为与之相等的px
     */
    public static float dpToPx(float dp, Resources resources) {
        // Scales by screen density: on a 2.0 density display, 5 dp is 10 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * 从小到大排序
     */
    private void sort(int add) {
        // Moves the entry at index add in front of the first earlier entry with a larger on-screen
        // x. It does this by copying the entry in and deleting the old copy, and it makes the same
        // move in all five parallel lists. With x values 300 and 600 and a new 450 at index 2, the
        // entry is inserted at 1 and the old copy at 3 removed, giving 300, 450, 600. Equal x
        // keeps insertion order because the test is strictly greater.
        boolean putBefore = false;
        for (int i = 0; i < add; i++) {
            if (viewListX.get(i).getX() > viewListX.get(add).getX()) {
                putBefore = true;
                circleViewSet.add(i, circleViewSet.get(add));
                circleListSet.add(i, circleListSet.get(add));
                viewListX.add(i, viewListX.get(add));
                listX.add(i, listX.get(add));
                mListOfTimeDotBean.add(i, mListOfTimeDotBean.get(add));
                break;
            }
        }
        if (putBefore) {

            // The insert at i shifted the original one place right, to add+1.
            circleViewSet.remove(add + 1);
            circleListSet.remove(add + 1);
            viewListX.remove(add + 1);
            listX.remove(add + 1);
            mListOfTimeDotBean.remove(add + 1);
        }
        boolean removeLast = false;
        // Looks from index add onward for a smaller x, copies the entry two places on, then
        // removes it from add.
        for (int i = add; i < viewListX.size(); i++) {
            if (viewListX.get(i).getX() < viewListX.get(add).getX()) {
                removeLast = true;
                circleViewSet.add(add + 2, circleViewSet.get(add));
                circleListSet.add(add + 2, circleListSet.get(add));
                viewListX.add(add + 2, viewListX.get(add));
                listX.add(add + 2, listX.get(add));
                mListOfTimeDotBean.add(add + 2, mListOfTimeDotBean.get(add));
                break;
            }
        }
        if (removeLast) {
            viewListX.remove(add);
            circleViewSet.remove(add);
            circleListSet.remove(add);
            listX.remove(add);
            mListOfTimeDotBean.remove(add);
        }
    }

    // 根据listX按大小顺序取出值
    private void selectNum(int k) {
        // 取出圆环X的值放到数据集模式中,同时取出圆环Y的值存到圆环实体对象中
        for (int j = 0; j < 6; j++) {
            // Writes sorted dot k-1 into slot k of each channel, with the value as y and listX as
            // the minute index.
            if (circleListSet.get(k - 1).get(j) != null && listX.get(k - 1) != null) {
                entrySetList.get(j).set(k, new Entry(circleListSet.get(k - 1).get(j), listX.get(k - 1)));
            } else {
                entrySetList.get(j).set(k, new Entry(circleListSet.get(k - 1).get(j), listX.get(k - 1)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // initView builds the chart and initData creates the parallel lists; only then does
        // getWidthHeight post the first draw, which needs both.
        allView = inflater.inflate(R.layout.fragment_auto_mj__l1_b, container, false);
        initView();
        initData();
        getWidthHeight();


        return allView;
    }

    private void initData() {
        mListOfTimeDotBean = new ArrayList<>();
        listX = new ArrayList<>();
        viewListX = new ArrayList<>();
        circleViewSet = new ArrayList<>();
        circleListSet = new ArrayList<>();


    }

    private void initView() {
        r6_framell = (RelativeLayout) allView.findViewById(R.id.r6_framell);   //六通道虚线框
        r6_mLineChart = (LineChart) allView.findViewById(R.id.r6_lineChart);  //六通道曲线图
        r6_timeTv = (TextView) allView.findViewById(R.id.r6_timeTv);
        // Their measured sizes become topSpace and leftSpace in getWidthHeight.
        topTextLayout = (RelativeLayout) allView.findViewById(R.id.time_text_layout);
        leftTextLayout = (LinearLayout) allView.findViewById(R.id.percentage_text_layout);


        initLineChart();
    }


    private void initLineChart() {
        // Channel colours in order; line i and the handles of channel i share colorModes[i].
        colorModes = new String[]{"#9D8EC1", "#3CACE8", "#54FF9F", "#00EAAD", "#E8E82D", "#D82C28"};
        // 曲线图设置
        Legend lineChartLegend = r6_mLineChart.getLegend();
        lineChartLegend.setEnabled(false);
        r6_mLineChart.setTouchEnabled(false);//设置不响应触摸改变
        r6_mLineChart.setScaleEnabled(false);//设置是否可以通过双指改变对象的大小
        r6_mLineChart.setDoubleTapToZoomEnabled(false);//设置不响应双击改变事件
        r6_mLineChart.setScaleYEnabled(false); //设置不能通过Y轴改变大小
        r6_mLineChart.setDragEnabled(false);//设置是否可以拖拽
        r6_mLineChart.setHighlightLineWidth(2f);//设置点击时在高亮显示的竖线的线宽
        r6_mLineChart.setHighlightEnabled(true); //设置点击显示竖线
        r6_mLineChart.setDrawBorders(true);//设置曲线图边框
        r6_mLineChart.setDescription("");//去除描述文字
        // Zero offsets make the plot fill the whole chart view, which the minute-to-pixel formula
        // x*width/1440 relies on.
        r6_mLineChart.setViewPortOffsets(0f, 0f, 0f, 0f);  //设置曲线图内容的显示范围
        r6_mLineChart.setEnabled(false);
        r6_mLineChart.setGridBackgroundColor(0x70FFFFFF);

        // X轴配置
        XAxis lineChartXAxis = r6_mLineChart.getXAxis();//获取X轴对象
        lineChartXAxis.setEnabled(true);//是否拥有显示X轴
        lineChartXAxis.setTextSize(15);//X轴上字体大小
        // Alpha 0, so the axis labels are drawn fully transparent.
        lineChartXAxis.setTextColor(0x00000000);
        lineChartXAxis.setDrawGridLines(false);//设置是否显示X轴网格线
        lineChartXAxis.setPosition(XAxis.XAxisPosition.TOP);
        lineChartXAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        // Y轴左配置
        YAxis yAxisLeft = r6_mLineChart.getAxisLeft();//获取左Y轴对象
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTextColor(0x00000000);
        // The fixed 0 to 100 range matches bi = height/100.
        yAxisLeft.setAxisMaxValue(100);
        yAxisLeft.setAxisMinValue(0);
        yAxisLeft.setStartAtZero(false);
        yAxisLeft.setLabelCount(6);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setAxisLineColor(Color.parseColor("#f2f2f2"));

        // Y轴右配置
        YAxis yAxisRight = r6_mLineChart.getAxisRight();//获取右Y轴对象
        yAxisRight.setDrawLabels(false);//设置是否显示刻度
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setAxisLineColor(Color.parseColor("#f2f2f2"));

        xValues = new ArrayList<>();
        // 1441 labels, one per minute index from 0 to 1440; the chart's x range comes from this
        // list's length.
        for (int k = 0; k <= 1440; k++) {
            if (k == 0 || k == 1 || k == 2) {
                xValues.add("0" + k + ":00");
            } else {
                xValues.add(k + ":00");
            }
        }

        initModeData();
        lineData = new LineData(xValues, dataSets);
        r6_mLineChart.setData(lineData);
        // Before setCurrentTime has run, currentH and currentM are 0, so this highlights minute 0.
        Highlight h = new Highlight(currentH * 60 + currentM, 0);
        r6_mLineChart.highlightTouch(h);

    }

    //初始化通道所传的数据
    private void initModeData() {
        // Each channel starts with one entry at minute 0 and 25 at minute 1440, all 0. That gives
        // 26 slots, which setLineCharData overwrites by index and never grows.
        entrySetList = new ArrayList<>();
        dataSets = new ArrayList<>();
        // 数据集模式
        yValue1 = new ArrayList<>();
        yValue1.add(new Entry(0f, 0));
        for (int i = 0; i < 25; i++) {
            yValue1.add(new Entry(0f, 1440));
        }
        // The label is a single space and circles and values are turned off, so only the line is
        // drawn.
        dataSet1 = new LineDataSet(yValue1, " ");
        dataSet1.setDrawCircles(false);
        dataSet1.setLineWidth(2.3f);
        dataSet1.setColor(Color.parseColor(colorModes[0]));//设置线的颜色
        dataSet1.setDrawCircleHole(false);//去除曲线折点外的圆圈

        //选中一个值时不会显示值与坐标轴箭头虚线
        dataSet1.setDrawValues(false);

        yValue2 = new ArrayList<>();
        yValue2.add(new Entry(0f, 0));
        for (int i = 0; i < 25; i++) {
            yValue2.add(new Entry(0f, 1440));
        }
        dataSet2 = new LineDataSet(yValue2, " ");
        dataSet2.setDrawCircles(false);
        dataSet2.setLineWidth(2.3f);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setColor(Color.parseColor(colorModes[1]));
        //选中一个值时不会显示值与坐标轴箭头虚线
        dataSet2.setDrawValues(false);

        yValue3 = new ArrayList<>();
        yValue3.add(new Entry(0f, 0));
        for (int i = 0; i < 25; i++) {
            yValue3.add(new Entry(0f, 1440));
        }
        dataSet3 = new LineDataSet(yValue3, " ");
        dataSet3.setDrawCircles(false);
        dataSet3.setDrawCircleHole(false);
        dataSet3.setLineWidth(2.3f);
        dataSet3.setColor(Color.parseColor(colorModes[2]));
        //选中一个值时不会显示值与坐标轴箭头虚线
        dataSet3.setDrawValues(false);

        yValue4 = new ArrayList<>();
        yValue4.add(new Entry(0f, 0));
        for (int i = 0; i < 25; i++) {
            yValue4.add(new Entry(0f, 1440));
        }
        dataSet4 = new LineDataSet(yValue4, " ");
        dataSet4.setDrawCircles(false);
        dataSet4.setDrawCircleHole(false);
        dataSet4.setLineWidth(2.3f);
        dataSet4.setColor(Color.parseColor(colorModes[3]));
        //选中一个值时不会显示值与坐标轴箭头虚线
        dataSet4.setDrawValues(false);

        yValue5 = new ArrayList<>();
        yValue5.add(new Entry(0f, 0));
        for (int i = 0; i < 25; i++) {
            yValue5.add(new Entry(0f, 1440));
        }
        dataSet5 = new LineDataSet(yValue5, " ");
        dataSet5.setDrawCircles(false);
        dataSet5.setDrawCircleHole(false);
        dataSet5.setLineWidth(2.3f);
        dataSet5.setColor(Color.parseColor(colorModes[4]));
        //选中一个值时不会显示值与坐标轴箭头虚线
        dataSet5.setDrawValues(false);

        yValue6 = new ArrayList<>();
        yValue6.add(new Entry(0f, 0));
        for (int i = 0; i < 25; i++) {
            yValue6.add(new Entry(0f, 1440));
        }
        dataSet6 = new LineDataSet(yValue6, " ");
        dataSet6.setDrawCircles(false);
        dataSet6.setDrawCircleHole(false);
        dataSet6.setLineWidth(2.3f);
        dataSet6.setColor(Color.parseColor(colorModes[5]));
        //选中一个值时不会显示值与坐标轴箭头虚线
        dataSet6.setDrawValues(false);
        // The data set order must match entrySetList and colorModes, since channel j is written
        // through entrySetList.get(j).
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);
        dataSets.add(dataSet3);
        dataSets.add(dataSet4);
        dataSets.add(dataSet5);
        dataSets.add(dataSet6);
        entrySetList.add(yValue1);
        entrySetList.add(yValue2);
        entrySetList.add(yValue3);
        entrySetList.add(yValue4);
        entrySetList.add(yValue5);
        entrySetList.add(yValue6);
    }

}
