/*
 * Shows a list of maps as rows of the list_doct layout, copying the values under keys a1, a2, a3
 * and a4 into four TextViews. The row count and items come straight from the list passed in, and
 * each item id is its position.
 */
package com.example.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qingdaoone.R;

import java.util.ArrayList;
import java.util.Map;

public class DoctListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference, so rows the caller adds or removes appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<Map<String, Object>> list;

	private Context Mcontext;

	public DoctListAdapter(Context context, ArrayList<Map<String, Object>> lt) {
		Mcontext = context;
		this.list = lt;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and never reuses convertView.
		LayoutInflater inflater = (LayoutInflater) Mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lay = (LinearLayout) inflater.inflate(
				R.layout.list_doct, null);
		TextView txt = (TextView) lay.findViewById(R.id.swshenbaotime);
		// Each key a1 to a4 must map to a non-null value, or toString throws NullPointerException.
		txt.setText(String.valueOf(list.get(position).get("a1").toString()));
		TextView txt2 = (TextView) lay.findViewById(R.id.yzhchName);
		txt2.setText(String.valueOf(list.get(position).get("a2").toString()));
		TextView txt4 = (TextView) lay.findViewById(R.id.yzhchAdress);
		txt4.setText(String.valueOf(list.get(position).get("a3").toString()));
		TextView txt3 = (TextView) lay.findViewById(R.id.swlei);
		txt3.setText(String.valueOf(list.get(position).get("a4").toString()));
		return lay;
	}
}
