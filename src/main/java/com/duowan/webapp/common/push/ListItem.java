package com.duowan.webapp.common.push;

import android.view.View;
import android.view.ViewGroup;

/** One row of the "my messages" lists: draws itself and opens what it stands for. */
public interface ListItem {
	View getView(View convertView, ViewGroup parent);

	void onClick();
}
