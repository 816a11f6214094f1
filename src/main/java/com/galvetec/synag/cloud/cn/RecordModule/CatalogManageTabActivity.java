/*
 * Shows three record fragments in a vertical tab layout with one icon per tab and no titles,
 * badges or backgrounds. onCreate sets the layout and toolbar, then runs initView, which builds
 * the fragments, adapter and tabs, and then initData, which reads the launching intent. The order
 * matters because initData disables tabs that only exist after initView. When the intent forbids
 * switching, all tabs are locked and the selection jumps to the passed index. The toolbar home
 * item closes the screen.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.fragment.CsFragment;
import com.galvetec.synag.cloud.cn.RecordModule.fragment.MjFragment;
import com.galvetec.synag.cloud.cn.RecordModule.fragment.TgFragment;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * 记录管理
 */
public class CatalogManageTabActivity extends GosBaseActivity {

    private VerticalTabLayout tabLayout;
    /**
     * Each row gives the unselected and selected icon for the tab at that index, here the same
     * drawable twice. There must be at least as many rows as fragments, or getIcon throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[][] icons = {{R.drawable.mj_l165_logo, R.drawable.mj_l165_logo},
            {R.drawable.at1_logo, R.drawable.at1_logo},
            {R.drawable.frame_3698, R.drawable.frame_3698}};

    private boolean isChange = true; //是否能切换模式
    private int beforePos = 0;  //当前模式，0：mj模式，1：tg模式 2：cs模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_manage_tab);
        setToolBar(true,getString(R.string.record_manage));
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        tabLayout = findViewById(R.id.tablayout);
        List<Fragment> fragments = getFragments();
        // The tab count follows the fragment list, so a fourth fragment also needs a fourth icon
        // row.
        TabAdapter adapter = new TabAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return new ITabView.TabIcon.Builder()
                        .setIcon(icons[position][0], icons[position][1])
                        .build();
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return null;
            }

            @Override
            public int getBackground(int position) {
                return 0;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }
        };
        tabLayout.setupWithFragment(getSupportFragmentManager(),R.id.fragment_container,fragments,adapter);

        // Selecting tab 0 shows the first fragment by default; initData may later replace this
        // selection.
        tabLayout.setTabSelected(0);
    }

    private List<Fragment> getFragments(){
        List<Fragment> fragments = new ArrayList<>();
        MjFragment mjFragment = new MjFragment();
        // Each fragment receives an empty Bundle as its arguments.
        Bundle bundle = new Bundle();
        mjFragment.setArguments(bundle);
        fragments.add(mjFragment);

        TgFragment tgFragment = new TgFragment();
        Bundle bundle2 = new Bundle();
        tgFragment.setArguments(bundle2);
        fragments.add(tgFragment);

        CsFragment csFragment = new CsFragment();
        Bundle bundle3 = new Bundle();
        csFragment.setArguments(bundle3);
        fragments.add(csFragment);

        return fragments;
    }


    private void initData(){
        Intent intent = getIntent();
        // With no extras, switching stays allowed and index 0 is kept, so the screen acts as a
        // normal tab page.
        isChange = intent.getBooleanExtra("isChange",true);
        beforePos=intent.getIntExtra("beforePos",0);
        // When switching is not allowed, the layout and its tabs are disabled and locked to the passed mode.
        if (!isChange){
            tabLayout.setEnabled(false);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setEnabled(false);
            }
            // The index is used as passed. For example, beforePos 2 opens the third fragment with
            // every tab disabled.
            tabLayout.setTabSelected(beforePos);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other menu items are also reported as handled without any action.
        return true;
    }

    private void initEvent(){

    }
}
