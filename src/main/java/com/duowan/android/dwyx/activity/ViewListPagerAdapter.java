package com.duowan.android.dwyx.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.q;
import android.support.v4.view.t;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends t {

    private Context context;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private q fragmentManager;
    private List<View> views = new ArrayList<View>();

    public ViewListPagerAdapter(Context context) {
        if (context instanceof FragmentActivity)
            this.activity = (FragmentActivity) context;
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (activity != null) {
            fragmentManager = activity.i();
        }
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        if (this.views.size() > 0) {
            this.views.clear();
        }
        if (views != null) {
            this.views.addAll(views);
        }
        c();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public int b() {
        return views.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int a(Object object) {
        return super.a(object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

}
