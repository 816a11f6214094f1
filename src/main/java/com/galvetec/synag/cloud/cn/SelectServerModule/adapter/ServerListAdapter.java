/*
 * Supplies four fixed server rows to a ListView, showing each name and making the check image
 * visible only on the row whose index equals selectPos. Rows are recycled through a view holder
 * stored in each view's tag. After setSelectPos, the caller must call notifyDataSetChanged for the
 * mark to move.
 */
package com.galvetec.synag.cloud.cn.SelectServerModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

public class ServerListAdapter extends BaseAdapter{
		
        /**
         * Row order must match the position checks in SelectServerActivity; index 3 is the AP-mode
         * row.
         */
        private String[] serverArry={CommonUtil.getString(R.string.Us_east_server),CommonUtil.getString(R.string.Euramerican_server),CommonUtil.getString(R.string.China_server),CommonUtil.getString(R.string.AP_mode)};

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    private int selectPos;
		
		private LayoutInflater mInflater;
		
		public ServerListAdapter(Context context,int selectPos) {
			mInflater=LayoutInflater.from(context);
            this.selectPos = selectPos;
		}

		@Override
		public int getCount() {
			return serverArry.length;
		}

		@Override
		public Object getItem(int position) {
			return serverArry[position];
		}

		@Override
		public long getItemId(int position) {
			// A row's id is simply its index, since the list never changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServerListViewHolder holder = null;
			
			// A row is inflated and given a holder only when no recycled view is offered;
			// otherwise the holder kept in its tag is reused.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.server_list_item_layout, parent, false);
				
				holder = new ServerListViewHolder(convertView);
				convertView.setTag(holder);
				
			}else{
				holder = (ServerListViewHolder) convertView.getTag();
			}

            holder.serverName_txt.setText(serverArry[position]);

            // Hiding first keeps a recycled row that was marked before from keeping its mark.
            holder.serverImage.setVisibility(View.GONE);
            if (selectPos==position){
                holder.serverImage.setVisibility(View.VISIBLE);
            }


			return convertView;
		}
		
		/**
		 * Caches the two child views so findViewById runs once per inflated row.
		 */
		class ServerListViewHolder {
			private final TextView serverName_txt;
			private final ImageView serverImage;
			
			public ServerListViewHolder(View convertView){
				serverName_txt = (TextView) convertView.findViewById(R.id.serverName_txt);
				serverImage = (ImageView) convertView.findViewById(R.id.serverImage);
			}
		}
	}
