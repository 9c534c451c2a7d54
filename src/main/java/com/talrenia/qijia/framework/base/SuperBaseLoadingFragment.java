/*
 * Template for pages with their own layout. onCreateView inflates the layout from
 * getContentResouceId, then calls dealLogicBeforeInitView, initView and dealLogicAfterInitView in
 * that order. Clicks on views that use this page as their listener go to onClickEvent. The helpers
 * run network requests on an AsyncTask and show a shared progress dialog, toasts and the visitor
 * alert, all through mAct.
 */
package com.talrenia.qijia.framework.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrenia.qijia.framework.network.HttpRequestAsyncTask;
import com.talrenia.qijia.framework.network.Request;

/** 带布局和网络加载的页面模板 */
public abstract class SuperBaseLoadingFragment extends SuperBaseFragment implements View.OnClickListener {
	/**
	 * Set at the start of onCreateView; the helpers below depend on it, so they work only once
	 * view creation has begun.
	 */
	protected Activity mAct;
	private ProgressDialog progressDialog;

	public abstract int getContentResouceId();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView(View view);

	public abstract void dealLogicAfterInitView(View view);

	public abstract void onClickEvent(View view);

	protected abstract int getTargetId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mAct = getActivity();
		View view = inflater.inflate(getContentResouceId(), container, false);
		dealLogicBeforeInitView();
		initView(view);
		dealLogicAfterInitView(view);
		return view;
	}

	@Override
	public void onClick(View view) {
		onClickEvent(view);
	}

	public Application getApplication() {
		return mAct.getApplication();
	}

	public <T> void getNetWorkData(Request request, HttpRequestAsyncTask.OnLoadingListener<T> listener) {
		// A fresh task is made per request, since an AsyncTask can be executed only once; execute
		// queues it on the serial executor.
		new HttpRequestAsyncTask<T>(listener).execute(request);
	}

	public void showProgressDialog(boolean cancelable) {
		// The dialog is created once and then reused; only its cancelability changes between
		// calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mAct);
			progressDialog.setMessage("加载中…");
		}
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was made or when it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String text) {
		Toast.makeText(mAct, text, Toast.LENGTH_SHORT).show();
	}

	/** 游客模式：提示先登录 */
	public void showVisitorDialog() {
		new AlertDialog.Builder(mAct).setMessage("游客请先登录").setPositiveButton("确定", null).show();
	}
}
