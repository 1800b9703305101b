/*
 * Lists area entries from ObsBuildingListViewDto items, each row showing a title, a content text
 * and an icon chosen from the title. getView reuses rows through a holder kept in the view tag,
 * and getImgRes maps the trimmed title to one of sixteen drawables in imgRes.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.dto.ObsBuildingListViewDto;
import com.ss.view.R;

import java.util.List;

/**
 * 生活周边的区域介绍Listview
 */
public class ObsBuildingListViewAdapter extends BaseAdapter {
	private List<ObsBuildingListViewDto> list;
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * The order matters: getImgRes picks entries by index, so entry i must match the i-th title
	 * branch, from 0 for 餐饮 to 15 for 其他.
	 */
	private int[] imgRes = { R.drawable.qjgl_quyu_canyin,
			R.drawable.qjgl_quyu_gouwu, R.drawable.qjgl_quyu_xuexiao,
			R.drawable.qjgl_quyu_ditie, R.drawable.qjgl_quyu_ktv,
			R.drawable.qjgl_quyu_chaoshi, R.drawable.qjgl_quyu_jiayou,
			R.drawable.qjgl_quyu_jiuba, R.drawable.qjgl_quyu_youju,
			R.drawable.qjgl_quyu_atm, R.drawable.qjgl_quyu_xiyu,
			R.drawable.qjgl_quyu_liren, R.drawable.qjgl_quyu_jiudian,
			R.drawable.qjgl_quyu_yinhang, R.drawable.qjgl_quyu_dianying,
			R.drawable.qjgl_quyu_qita };

	public ObsBuildingListViewAdapter(Context context,
			List<ObsBuildingListViewDto> list) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives back the boxed position, not the ObsBuildingListViewDto at that position.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ObsBuildingListViewAdapterViewHoder viewholder;
		// A row is inflated and its three views looked up only the first time; later calls take
		// the holder from the tag, so every recycled row must have been built here with its holder
		// set.
		if (view == null) {
			view = listContainer.inflate(
					R.layout.layout_obsbuilding_quyu_listview_item, null);
			viewholder = new ObsBuildingListViewAdapterViewHoder();
			viewholder.img = ((ImageView) view.findViewById(R.id.img));
			viewholder.title = ((TextView) view.findViewById(R.id.title));
			viewholder.content = ((TextView) view.findViewById(R.id.content));
			view.setTag(viewholder);
		} else {
			viewholder = (ObsBuildingListViewAdapterViewHoder) view.getTag();
		}
		// getTitle() must be non-null, since it is trimmed before the icon lookup. The displayed
		// title keeps any surrounding spaces, while the lookup ignores them.
		viewholder.title.setText(this.list.get(index).getTitle());
		viewholder.img.setImageResource(getImgRes(this.list
				.get(index).getTitle().trim()));
		viewholder.content.setText(list.get(index).getContent());
		return view;
	}

	/**
	 * Compares the title to sixteen fixed names in order, ignoring case, and returns the matching
	 * imgRes entry. For example, " ktv " is trimmed by the caller to "ktv", which equals "KTV"
	 * ignoring case and yields imgRes[4]. A title matching none of the names, or an empty one,
	 * returns 0, which is then passed to setImageResource.
	 */
	private int getImgRes(String paramString) {
		int imgResValue = 0;
		if (paramString.equalsIgnoreCase("餐饮")) {
			imgResValue = imgRes[0];
		} else if (paramString.equalsIgnoreCase("购物")) {
			imgResValue = imgRes[1];
		} else if (paramString.equalsIgnoreCase("学校")) {
			imgResValue = imgRes[2];
		} else if (paramString.equalsIgnoreCase("地铁")) {
			imgResValue = imgRes[3];
		} else if (paramString.equalsIgnoreCase("KTV")) {
			imgResValue = imgRes[4];
		} else if (paramString.equalsIgnoreCase("超市")) {
			imgResValue = imgRes[5];
		} else if (paramString.equalsIgnoreCase("加油站")) {
			imgResValue = imgRes[6];
		} else if (paramString.equalsIgnoreCase("酒吧")) {
			imgResValue = imgRes[7];
		} else if (paramString.equalsIgnoreCase("邮局")) {
			imgResValue = imgRes[8];
		} else if (paramString.equalsIgnoreCase("ATM")) {
			imgResValue = imgRes[9];
		} else if (paramString.equalsIgnoreCase("洗浴")) {
			imgResValue = imgRes[10];
		} else if (paramString.equalsIgnoreCase("丽人")) {
			imgResValue = imgRes[11];
		} else if (paramString.equalsIgnoreCase("酒店")) {
			imgResValue = imgRes[12];
		} else if (paramString.equalsIgnoreCase("银行")) {
			imgResValue = imgRes[13];
		} else if (paramString.equalsIgnoreCase("电影")) {
			imgResValue = imgRes[14];
		} else if (paramString.equalsIgnoreCase("其他")) {
			imgResValue = imgRes[15];
		}
		return imgResValue;
	}

	class ObsBuildingListViewAdapterViewHoder {
		TextView content;
		ImageView img;
		TextView title;
	}
}
