/*
 * Fills a list of language names and shows the check mark only on the row at selectPos. Rows are
 * reused, and the check's visibility is set on every bind so a reused row never keeps an old mark.
 */
package com.galvetec.synag.cloud.cn.languageSettingModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

/**
 * The languages to choose from; the chosen row carries the check mark.
 */
public class LanguageSelectAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final String[] languages;
    /**
     * A value outside 0..getCount()-1 leaves every row unchecked.
     */
    private int selectPos;

    public LanguageSelectAdapter(Context context, String[] languages, int selectPos) {
        mInflater = LayoutInflater.from(context);
        this.languages = languages;
        this.selectPos = selectPos;
    }

    /** The caller redraws with notifyDataSetChanged. */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, since the names have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to reuse; the text and check mark are reset
        // below either way.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.language_list_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.language_name_txt)).setText(languages[position]);
        ImageView check = convertView.findViewById(R.id.language_select_img);
        // GONE rather than INVISIBLE lets unchecked rows give up the check mark's space.
        check.setVisibility(selectPos == position ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
