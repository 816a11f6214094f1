// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout, no registry serves it), written from
// the app's calls: a vertical column of icon tabs, each showing one fragment in a container; while
// the layout is disabled, taps do not change the tab.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabs;
    private FragmentManager fragmentManager;
    private int containerId;
    private List<Fragment> fragments;
    private TabAdapter adapter;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs);
    }

    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments, TabAdapter adapter) {
        this.fragmentManager = manager;
        this.containerId = containerResid;
        this.fragments = fragments;
        this.adapter = adapter;
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each tab is a bare ImageView with only the adapter's icon and background; getTitle
            // and getBadge are never called, while the library's tab views show titles and badges.
            ImageView tab = new ImageView(getContext());
            if (adapter.getBackground(i) != 0) tab.setBackgroundResource(adapter.getBackground(i));
            tab.setOnClickListener(v -> {
                if (isEnabled()) setTabSelected(position);
            });
            tabs.addView(tab);
        }
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public View getTabAt(int position) {
        return tabs.getChildAt(position);
    }

    public void setTabSelected(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) transaction.add(containerId, fragment);
            if (i == position) transaction.show(fragment);
            else transaction.hide(fragment);
            ITabView.TabIcon icon = adapter.getIcon(i);
            if (icon != null) ((ImageView) tabs.getChildAt(i)).setImageResource(i == position ? icon.selectedIcon : icon.normalIcon);
            tabs.getChildAt(i).setSelected(i == position);
        }
        transaction.commitNow();
    }
}
