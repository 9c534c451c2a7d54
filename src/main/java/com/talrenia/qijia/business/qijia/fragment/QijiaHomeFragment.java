/*
 * Runs the home screen. It shows a focus list and a paged credit-observation list, and both are
 * filled from one home-page request whose data body is cached in shared preferences and shown
 * again at the next start. Refresh paths reset currentPage to 1 and request again: a pull past the
 * trigger on the over-scroll view, some local broadcasts, and the return from a focus page.
 * Load-more raises currentPage and appends to the list. The scroll callbacks and the request
 * completions share the spinning progress image and the rotating flag. A bottom dialog offers a
 * card scan or a QR scan, and a local broadcast receiver, registered in initView and unregistered
 * in onDestroy, handles the results and refresh requests.
 */
package com.talrenia.qijia.business.qijia.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talrenia.qijia.R;
import com.talrenia.qijia.application.EntPlusApplication;
import com.talrenia.qijia.business.businesscardholder.bean.CardCompanyInfo;
import com.talrenia.qijia.business.businesscardholder.bean.CardInfoNew;
import com.talrenia.qijia.business.businesscardholder.fragment.CardInfoEditFragment;
import com.talrenia.qijia.business.qijia.adapter.HomeCreditObserveAdapter;
import com.talrenia.qijia.business.qijia.adapter.HomeFocusListAdapter;
import com.talrenia.qijia.business.qijia.bean.FocusInfo;
import com.talrenia.qijia.business.qijia.bean.HomeCreditObserve;
import com.talrenia.qijia.business.qijia.bean.HomeFocusDataResponse;
import com.talrenia.qijia.business.qijia.db.UserBehaviorLogDao;
import com.talrenia.qijia.business.visitor.VisitorManager;
import com.talrenia.qijia.framework.base.PreFragmentFinishListener;
import com.talrenia.qijia.framework.base.SuperBaseFragment;
import com.talrenia.qijia.framework.base.SuperBaseLoadingFragment;
import com.talrenia.qijia.framework.network.HttpRequestAsyncTask;
import com.talrenia.qijia.framework.network.Request;
import com.talrenia.qijia.framework.network.RequestMaker;
import com.talrenia.qijia.framework.network.bean.BaseResponse;
import com.talrenia.qijia.utils.DensityPixel;
import com.talrenia.qijia.utils.EntPlusJsonParser;
import com.talrenia.qijia.utils.LogUtil;
import com.talrenia.qijia.utils.PreferenceUtil;
import com.talrenia.qijia.utils.SharedPreferenceHelper;
import com.talrenia.qijia.utils.StringUtil;
import com.talrenia.qijia.widget.MostHeightListView;
import com.talrenia.qijia.widget.overscrollview.OverScrollView;
import com.talrenia.qijia.widget.xlistview.XListView;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.SDKUtils;
import com.lidroid.xutils.exception.DbException;
import com.rayin.common.cardcapture.PreviewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页Fragment
 * 
 */
public class QijiaHomeFragment extends SuperBaseLoadingFragment implements
		OverScrollView.OverScrollListener,OverScrollView.OverScrollTinyListener,PreFragmentFinishListener {
	private boolean _isRefresh = false;
	private ImageButton img_home_scan;
	
	private TextView tv_home_about;
	
	private RelativeLayout rl_home_search;
	
	//焦点关注-更多
	private RelativeLayout home_focus_more;

	/**
	 * Pull distance that must be passed for a release to start a reload; scrollDistance compares
	 * it with the negated scroll distance.
	 */
	private static final int TRIGGER_HEIGHT = 200;
		private OverScrollView home_scrollview;
		private ImageView img_top_bg;
		private ImageView progress_home; 
		private ImageView img_app_name;
		private MostHeightListView lv_home_focus;

		private Dialog scanOptWindow;
		private LinearLayout btn_scanCard, btn_scanQRcode, btn_scancancel;
		
		private HomeFocusListAdapter mHomeFocusListAdapter;
		private ImageView home_credit_bg;//没加载出来时默认的背景图片
		private XListView lv_home_credit_observe;
		private HomeCreditObserveAdapter homeCreditObserveAdapter;
		
		/**
		 * Display size from SDKUtils, handed to both list adapters so they can size their rows.
		 */
		private int displaySize;
		
		/**
		 * Request code for the QR capture screen, which is started from the host activity rather
		 * than from this fragment.
		 */
		public static final int REQUEST_CODE = 1001;
		
		/**
		 * Scan frame size sent as extras to the capture screen; initView sets both to 250dp
		 * converted to pixels.
		 */
		private int scanViewWidth = 0;
		private int scanViewHeight = 0;
		
		/**
		 * True while a rotate animation is attached to progress_home, so a second animation is not
		 * attached on top of it; every place that clears the animation resets it.
		 */
		private boolean rotating = false;
		
		/**
		 * Set by scrollDistance when the pull passes TRIGGER_HEIGHT and consumed by scrollLoosen,
		 * which reloads page 1 only when it is set.
		 */
		private boolean refreshFlag = false;
		
		/**
		 * Padding restored on the top background image when the pull is released.
		 */
		private static final int PADDING = 0;
		
		
		/**
		 * Company id passed to the company detail page when the app name image is tapped.
		 */
		private String entplusLcid = "20e38b8c4859e4d801487d6dd2c72070110000";
		
		/**
		 * Rows of the credit-observation list. The adapter is given this list at construction, so
		 * each change here is followed by notifyDataSetChanged.
		 */
		private List<HomeCreditObserve.ListEntity> homeCreditObserves = new ArrayList<HomeCreditObserve.ListEntity>();
		
		/**
		 * One-based page number sent with the home request; page 1 replaces the rows and later
		 * pages append to them.
		 */
		private int currentPage = 1;
		/**
		 * Total page count parsed from the last response that had data; it stays null until then.
		 */
		private Integer pages;
		
		/**
		 * Focus entries, replaced whole from the cache or from each response, never merged.
		 */
		private ArrayList<FocusInfo> focusInfos = new ArrayList<FocusInfo>();
		
		public final static int REQUESTCODE_RYSDK = 301;// 相机的requestcode

		@Override
		public int getContentResouceId() {
			return R.layout.fragment_qijia_home_page;
		}

		/**
		 * The focus adapter is created here because initView binds it to lv_home_focus and needs
		 * it to exist by then.
		 */
		@Override
		public void dealLogicBeforeInitView() {
			displaySize = SDKUtils.getDisplaySize(mAct);
			mHomeFocusListAdapter = new HomeFocusListAdapter(mAct);
			mHomeFocusListAdapter.setDisplaySize(displaySize);
		}

		@Override
		protected int getTargetId() {
			return 1;
		}

		@Override
		public void initView(View view) {
			img_home_scan = (ImageButton) view.findViewById(R.id.img_home_scan);
			img_home_scan.setOnClickListener(this);
			
			rl_home_search = (RelativeLayout) view.findViewById(R.id.rl_home_search);
			rl_home_search.setOnClickListener(this);
			
			home_focus_more = (RelativeLayout) view.findViewById(R.id.home_focus_more);
			home_focus_more.setOnClickListener(this);
			
			progress_home = (ImageView) view.findViewById(R.id.progress_home);
			progress_home.setVisibility(View.VISIBLE);

			img_top_bg = (ImageView) view.findViewById(R.id.img_top_bg);
			// With refreshFlag still false here, this only resets the padding and stops and hides
			// the progress image just made visible; dealLogicAfterInitView shows it and spins it
			// again.
			scrollLoosen();
			home_scrollview = (OverScrollView) view.findViewById(R.id.home_scrollview);
			home_scrollview.setOverScrollListener(this);
			home_scrollview.setOverScrollTinyListener(this);
			img_app_name = (ImageView) view.findViewById(R.id.img_app_name);
			img_app_name.setOnClickListener(this);
			
			lv_home_focus = (MostHeightListView) view.findViewById(R.id.lv_home_focus);
			lv_home_focus.setAdapter(mHomeFocusListAdapter);
			lv_home_focus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					turnFocusDetail(mHomeFocusListAdapter.getItem(position));
				}
			});

			// Focus data cached from an earlier response is shown at once, before the network
			// answers.
			HomeFocusDataResponse.HomeFocusDataResponseBody focusPageInfos = SharedPreferenceHelper.getHomeFocusPageInfos();
			if(focusPageInfos!=null){
				focusInfos = focusPageInfos.getFocusList();
				mHomeFocusListAdapter.setHomeFocusInfos(focusInfos);
				notifyFocusList();
			}
			
			home_credit_bg = (ImageView) view.findViewById(R.id.home_credit_bg);
			home_credit_bg.setVisibility(View.VISIBLE);
			
			lv_home_credit_observe = (XListView) view.findViewById(R.id.lv_home_credit_observe);
			homeCreditObserveAdapter = new HomeCreditObserveAdapter(mAct, homeCreditObserves, displaySize);
			lv_home_credit_observe.setAdapter(homeCreditObserveAdapter);
			// Both pull modes stay off until a response reports more than one page.
			lv_home_credit_observe.setPullLoadEnable(false);
			lv_home_credit_observe.setPullRefreshEnable(false);
			
			lv_home_credit_observe.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Going back to page 1 makes the next response replace the rows instead of
					// appending to them.
					currentPage = 1;
					getQijiaHomeData();
					onLoad();
				}
				@Override
				public void onLoadMore() {
					// Requests the next page only while pages remain. For example, currentPage 2
					// with pages 3 requests page 3, and at currentPage 3 the last-page toast is
					// shown instead.
					if (currentPage < pages) {
						currentPage++;
						getQijiaHomeData();
					}else{
						Toast.makeText(mAct, "已经是最后一页", Toast.LENGTH_SHORT).show();
					}
					// The pull indicators are stopped right away, while the request itself
					// finishes asynchronously.
					onLoad();
				}
			});
			
			lv_home_credit_observe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle bundle = new Bundle();
					// The row index is position minus one, which matches a header row counted at
					// position 0.
					String fyq_id = homeCreditObserves.get(position-1).getFyq_id();
					bundle.putString("FYQ_ID", fyq_id);
					openPage(true, CreditObserveFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
				}
			});
			
			tv_home_about = (TextView) view.findViewById(R.id.text_home_about);
			tv_home_about.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					openPage(true, HomeAboutFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
				}
			});
			
			
			// Actions handled by scanResultReceive; onDestroy unregisters this registration.
			IntentFilter filter = new IntentFilter();
			filter.addAction("ScanQRFailWithMADD");
			filter.addAction("VistorRefresh");
			filter.addAction("ScanQRSucess");
			filter.addAction("Scan_Result");
			filter.addAction("refresh_focus");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			EntPlusApplication.getLocalBroadcastManager().registerReceiver(
					scanResultReceive, filter);
			initScanWindow();
			
			scanViewWidth = DensityPixel.dip2px(mAct, 250);
			scanViewHeight = DensityPixel.dip2px(mAct, 250);
		}
		
		/**
		 * Ends both the pull-refresh and load-more indicators of the credit-observation list.
		 */
		private void onLoad() {
			lv_home_credit_observe.stopRefresh();
			lv_home_credit_observe.stopLoadMore();
		}

		//加载“分享”来的“焦点”
		private void checkSharedFocus() {
			 // Reads the stored share URI and copies its query parameters (cardid, focusUrl,
			 // focusType, focusTitle, focusDesc) into a FocusInfo. It then opens the H5 detail
			 // page with isFromShare set. Nothing happens when the stored value is empty.
			 String shareUri = PreferenceUtil.getString("shareFocusFromJS", "");
			 if(!StringUtil.isEmpty(shareUri)){
		          Uri uri = Uri.parse(shareUri);
		          FocusInfo focusInfo = new FocusInfo();
		          focusInfo.setId(uri.getQueryParameter("cardid"));
		          focusInfo.setFocusUrl(uri.getQueryParameter("focusUrl"));
		          focusInfo.setFocusType(uri.getQueryParameter("focusType"));
		          focusInfo.setTitle(uri.getQueryParameter("focusTitle"));
		          focusInfo.setDescription(uri.getQueryParameter("focusDesc"));
		          
		          String focusId = focusInfo.getId();
		          final Bundle bundle = new Bundle();
		          String description = focusInfo.getDescription();
		          String title = focusInfo.getTitle();
		          String url = focusInfo.getFocusUrl();
		          bundle.putString("focusId", focusId);
		          bundle.putString("description", description);
		          bundle.putString("title", title);
		          bundle.putString("url", url);
		          bundle.putBoolean("isFromShare", true);
		          bundle.putString("visitType", "0");
		          // The page opens 500 ms later, through a Handler bound to the looper of the
		          // calling thread.
		          new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					openPage(false, H5FocusDetailFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
				}}, 500);
		          
			 }
		}

		/**
		 * A null entry is ignored. Type "1" opens the H5 detail page with its id, text and URL,
		 * and type "0" opens the native detail page with only its id. Any other type opens
		 * nothing. In both opening cases this fragment becomes the page's finish listener, so
		 * closing the page reloads page 1 through OnPreFragmentFinish.
		 */
		protected void turnFocusDetail(FocusInfo focusInfo) {
			if(focusInfo != null){
			    String type = focusInfo.getFocusType();
			    if(type.equals("1")){
			        String focusId = focusInfo.getId();
			        Bundle bundle = new Bundle();
			        String description = focusInfo.getDescription();
			        String title = focusInfo.getTitle();
			        String url = focusInfo.getFocusUrl();
			        bundle.putString("focusId", focusId);
			        bundle.putString("description", description);
			        bundle.putString("title", title);
			        bundle.putString("url", url);
			        bundle.putString("visitType", "0");
			        H5FocusDetailFragment preFragment = (H5FocusDetailFragment) openPage(H5FocusDetailFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
			        preFragment.setPreFragmentFinishListener(this);
			    }
			    else if(type.equals("0")){
			        String focusId = focusInfo.getId();
			        final Bundle bundle = new Bundle();
			        bundle.putString("focusId", focusId);
			        bundle.putString("visitType", "0");
			        FocusDetailFragment preFragment = (FocusDetailFragment) openPage(FocusDetailFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
			        preFragment.setPreFragmentFinishListener(this);
			    }
			} 
		}

		
		@Override
		public void dealLogicAfterInitView(View view) {
			
			// The spinner starts before the two requests; whichever completes first stops it.
			progress_home.setVisibility(View.VISIBLE);
			if(!rotating){
				RotateAnimation rotateAnimation = createRotate(0, 360, 500);
				progress_home.setAnimation(rotateAnimation);
				rotating = true;
			}
			
			getQijiaHomeData();
			postUserBehaviorData();
			checkSharedFocus();//加载“分享”来的“焦点”
		}

		/**
		 * 提交用户行为   -日志
		 */
		private void postUserBehaviorData() {
			// Serializes every stored behavior row and uploads it with the user id. The rows are
			// cleared only when a non-null response arrives, so failed uploads keep them for the
			// next attempt.
			final UserBehaviorLogDao userBehaviorDao = new UserBehaviorLogDao(mAct);
			String visitJsonStr = null;
			try {
				visitJsonStr = EntPlusJsonParser.toJsonStr(userBehaviorDao.all());
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			String phoneId = SharedPreferenceHelper.getUserInfo().getUserId(); 
			Request request = RequestMaker.getInstance().getLogUserBehavior(phoneId,visitJsonStr); 
			getNetWorkData(request, new HttpRequestAsyncTask.OnLoadingListener<BaseResponse>() {
				@Override
				public void onPreExecute() {
				}
				 
				@Override
				public void onComplete(BaseResponse result, String resultString) {
					// This completion also stops the spinner, as the home request does.
					progress_home.clearAnimation();
					progress_home.setVisibility(View.INVISIBLE);
					rotating = false;
					
					try {
						if (result != null) {
							//上传完清空本地用户行为记录
							userBehaviorDao.clearAll();
						} else {
							showToast("网络请求失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * 首页网络请求
		 */
		private void getQijiaHomeData() {
			// Requests the page in currentPage. On a response with data it caches the body,
			// replaces the focus list, reads totalPages and the list from the raw JSON, and sets
			// the pull modes. It then replaces the rows on page 1 or appends them on later pages.
			Request request = RequestMaker.getInstance().getHomePageFocusData(currentPage+"");
			getNetWorkData(request, new HttpRequestAsyncTask.OnLoadingListener<HomeFocusDataResponse>() {
				
				@Override
				public void onPreExecute() {
					showProgressDialog(true);
				}

				@Override
				public void onComplete(HomeFocusDataResponse result, String resultString) {
					
					
					dismissProgressDialog();
					// The placeholder background is hidden once any response arrives, including a
					// failed one.
					home_credit_bg.setVisibility(View.GONE);
					
					progress_home.clearAnimation();
					progress_home.setVisibility(View.INVISIBLE);
					rotating = false;

					try {
						if (result != null) {
							// 获取总页数
							HomeFocusDataResponse.HomeFocusDataResponseBody data = result.getData();
							if (data != null) {
								// The cached body is what initView shows on the next start.
								SharedPreferenceHelper.setHomeFocusPageInfos(data);
								focusInfos = data.getFocusList();
								mHomeFocusListAdapter.setHomeFocusInfos(focusInfos);
								notifyFocusList();
								
								// The page count and the rows are read again from the raw response
								// string. For example, data.totalPages "3" gives pages 3 and turns
								// both pull modes on.
								JSONObject object = new JSONObject(resultString);
								JSONObject dataObject = object.getJSONObject("data");
								String totalPages = dataObject.getString("totalPages");
								pages = Integer.valueOf(totalPages);
								
								// With 0 or 1 pages there is nothing further to load, so both pull
								// modes are switched off.
								if (pages == 1 || pages == 0) {
									lv_home_credit_observe.setPullRefreshEnable(false);
									lv_home_credit_observe.setPullLoadEnable(false);
								} else {
									lv_home_credit_observe.setPullLoadEnable(true);
									lv_home_credit_observe.setPullRefreshEnable(true);
								}

								String creditObserve = dataObject.optString("list");
								List<HomeCreditObserve.ListEntity> listHomeCreditObserve = JSON.parseArray(creditObserve, HomeCreditObserve.ListEntity.class);
								// 第一页时重新加载列表
								if (currentPage == 1) {
									// For example, a page 2 response with 10 rows leaves the first
									// 10 rows in place and adds its 10 after them.
									homeCreditObserves.clear();
								}
								homeCreditObserves.addAll(listHomeCreditObserve);
								homeCreditObserveAdapter.notifyDataSetChanged();
							}
						} else {
							showToast("网络请求失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		private void notifyFocusList(){
			mHomeFocusListAdapter.notifyDataSetChanged();
		}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		//进行搜索
		case R.id.rl_home_search:
			turnToSearch();
			break;

		case R.id.home_focus_more:
			turnFocusList();
			break;

		case R.id.img_app_name:
			turnToCompany();
			break;

		case R.id.img_home_scan:
			// In visitor mode the visitor dialog replaces the scan options.
			boolean visitorMode = VisitorManager.getInstance().isVisitorMode(getApplication());
			if(visitorMode){
				 showVisitorDialog();
			}else{
				showScanOptWindow();
			}
			break;
			
		case R.id.btn_scancancel:
			dismissScanOptWindow();
			break;
			
			
			//扫描名片
		case R.id.btn_scanCard:
			dismissScanOptWindow();
			MobclickAgent.onEvent(getActivity(), "B_SCANN_CARD_");
			try {
				// Each log insert has its own try, so a failure writing the first row does not
				// skip the second.
				new UserBehaviorLogDao(mAct).addLog(2);
			} catch (DbException e) {
				e.printStackTrace();
			}
			try {
				new UserBehaviorLogDao(mAct).addLog(68);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The receiver below accepts a Scan_Result broadcast only when its requestCode equals
			// REQUESTCODE_RYSDK, and that broadcast carries the card into the edit page.
			getActivity().startActivityForResult(new Intent(getActivity(),
					PreviewActivity.class), REQUESTCODE_RYSDK);
			break;
			
			//扫描二维码
		case R.id.btn_scanQRcode:
			dismissScanOptWindow();
			scanning();
			MobclickAgent.onEvent(getActivity(), "B_SCANN_QR_HOME");
			try {
				new UserBehaviorLogDao(mAct).addLog(69);
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}


	private void turnToCompany() {
		// Opens the company detail page for entplusLcid, flagged as opened from the home logo.
		Bundle bundle = CompanyDetailFragment.getBundleData(entplusLcid, "", "");
		bundle.putBoolean("isFromHomeLogo", true);
		openPage(true, CompanyDetailFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
	}


	private void turnFocusList(){
		Bundle bundle = new Bundle();
		// This fragment becomes the list page's finish listener, so closing that page reloads page
		// 1.
		FocusInfoListFragment fg = (FocusInfoListFragment) openPage(FocusInfoListFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
		fg.setPreFragmentFinishListener(this);//实现分页列表的刷新
	}
	
	/**搜索公司
	 */
	private void turnToSearch() {
		Bundle bundle = new Bundle();
		// Opens the company search page with an empty bundle.
		openPage(true,CompanySearchFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
	}

    @Override
	public void onResume() {
		super.onResume();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView, so no broadcasts reach this fragment after it
		// is destroyed.
		EntPlusApplication.getLocalBroadcastManager().unregisterReceiver(
				scanResultReceive);
	}

	/**接收二维码扫描、相机扫描返回消息->接收更新“焦点关注”消息
	 */
	private BroadcastReceiver scanResultReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Scan_Result opens the card edit page in mode 0 from the camera result. ScanQRSucess
			// opens it in mode 1 from the QR result. ScanQRFailWithMADD opens a blank manual card.
			// refresh_focus and VistorRefresh reload page 1.
			String action = intent.getAction();
			if (action.equals("Scan_Result")) {
				int requestCode = intent.getIntExtra("requestCode", 0);
				if (requestCode == REQUESTCODE_RYSDK) {
					CardInfoNew info = (CardInfoNew) intent
							.getSerializableExtra("cardinfo");
					String imgpath = intent.getStringExtra("imgpath");
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardInfo", info);// 名片对象
					bundle.putString("imgPath", imgpath);// 名片图片
					bundle.putInt("jumpFrom", 3);// 跳转标记
					bundle.putString("type", "2");// 名片类型
					bundle.putInt("mode", 0);
					bundle.putString("createType", "1");
					bundle.putInt("isScanFrom", 0);

					openPage(CardInfoEditFragment.class.getName(),bundle, SuperBaseFragment.Anim.default_anim);
				}
			}else if(action.equals("refresh_focus")){
				currentPage = 1;
				getQijiaHomeData();
			}else if (action.equals("ScanQRFailWithMADD")) {
				// A missing extra reads as -1, so only broadcasts carrying flag 0 act; scanning()
				// sends 0 in its capture intent.
				int flag = intent.getIntExtra("flagRequest", -1);
				if (flag == 0) {
					manualAddCard();
					try {
						new UserBehaviorLogDao(mAct).addLog(47);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			} else if (action.equals("ScanQRSucess")) {
				int flag = intent.getIntExtra("flagRequest", -1);
				if (flag == 0) {
					CardInfoNew info = (CardInfoNew) intent.getSerializableExtra("CardInfoNew");
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardInfo", info);// 名片对象
					bundle.putString("type", "2");// 名片类型
					bundle.putInt("jumpFrom", 6);
					bundle.putInt("mode", 1);
					bundle.putString("createType", "2");
					openPage(CardInfoEditFragment.class.getName(),bundle, SuperBaseFragment.Anim.default_anim);
				}
			}else if(action.equals("VistorRefresh")){
				currentPage = 1;
				getQijiaHomeData();
			}

		}
	};
		
	@Override
	public void scrollDistance(int delta, int distance) {
		
		// Only a pull downward (negative distance) with a nonzero delta changes the view.
		if (distance>0||delta == 0) {
			return;
		}
		// Half the pull becomes a negative padding, which lets the image spread past its bounds,
		// capped at -150. For example, distance -260 gives padding -130, and distance -400 gives
		// -200, which is capped to -150.
		int padding = distance/2;
		if(distance /2<-150){
			padding  = -150;
		}
		img_top_bg.setPadding(padding, padding, padding, padding);
		progress_home.setVisibility(View.VISIBLE);
		// The flag is worked out again on every move, so pulling back under the trigger before
		// release cancels the reload. For example, -260 sets it and -180 clears it.
		if(-distance>TRIGGER_HEIGHT){
			refreshFlag = true;
		}else{
			refreshFlag = false;
		}
		
		// rotating records that the spin animation is already attached. It is cleared wherever the
		// animation is cleared.
		if(!rotating){//是否改变上下拉刷新的标志
			RotateAnimation rotateAnimation = createRotate(0, 360, 500);
			progress_home.setAnimation(rotateAnimation);
			rotating = true;
		}
        
	}
	
	private RotateAnimation createRotate(int fromDegrees,int toDegrees,long duration) {
	    // Pivots at the centre of the view, so the image spins in place.
	    RotateAnimation rotateAnimation = new RotateAnimation(
	        fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, 
	                Animation.RELATIVE_TO_SELF, 0.5f);
	    rotateAnimation.setDuration(duration);
	    rotateAnimation.setInterpolator(new LinearInterpolator());
	    // The spinner turns until clearAnimation is called, with one turn per duration.
	    rotateAnimation.setRepeatCount(Animation.INFINITE);
	    return rotateAnimation;
	}
	
	@Override
	public void scrollLoosen() {
		// Runs on release. Without a passed trigger it stops and hides the spinner; otherwise it
		// consumes the flag and reloads page 1, and the spinner keeps turning until the request
		// completes.
		img_top_bg.setPadding(PADDING, PADDING, PADDING, PADDING);
		
		if(!refreshFlag){
			progress_home.clearAnimation();
			progress_home.setVisibility(View.INVISIBLE);
			rotating = false;
		}else{
			refreshFlag = false;
			currentPage = 1;
			getQijiaHomeData();
		}
		
	}



	@Override
	public void headerScroll() {
		// Only logs; the refresh trigger is decided in scrollDistance and scrollLoosen.
		LogUtil.log("~~~~~~~处理下拉超过一定临界值时 的回调");
	}

	@Override
	public void footerScroll() {
		// Only logs; the pull-up does nothing more.
		LogUtil.log("------处理上拉超过一定临界值时 的回调");
				
	}

	/**
	 * 弹出二维码/名片扫描选项
	 */
	private void initScanWindow() {
		// Built once in initView: a bottom-anchored dialog at full width and content height, whose
		// three buttons are routed to onClickEvent.
		View view = LayoutInflater.from(mAct).inflate(R.layout.popwindow_scanopt, null);
		scanOptWindow = new Dialog(getActivity(), R.style.ProgressDialog);
		scanOptWindow.setContentView(view);
		scanOptWindow.getWindow().setGravity(Gravity.BOTTOM);
		scanOptWindow.getWindow().setWindowAnimations(R.style.popwin_anim_style);
		WindowManager.LayoutParams lp = scanOptWindow.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		scanOptWindow.getWindow().setAttributes(lp);

		btn_scanCard = (LinearLayout) view.findViewById(R.id.btn_scanCard);
		btn_scanQRcode = (LinearLayout) view.findViewById(R.id.btn_scanQRcode);
		btn_scancancel = (LinearLayout) view.findViewById(R.id.btn_scancancel);
		btn_scanCard.setOnClickListener(this);
		btn_scanQRcode.setOnClickListener(this);
		btn_scancancel.setOnClickListener(this);
	}

	private void showScanOptWindow() {
		// The analytics event and log row are written only when the dialog exists and is shown.
		if (scanOptWindow != null) {
            scanOptWindow.show();
			MobclickAgent.onEvent(getActivity(), "HOME_ADD_CONNECT");
			try {
				new UserBehaviorLogDao(mAct).addLog(45);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	private void dismissScanOptWindow() {
		// Dismisses only when the dialog is showing, so the cancel and option buttons can call
		// this freely.
		if (scanOptWindow != null && scanOptWindow.isShowing()) {
			scanOptWindow.dismiss();
		}
	}

	/**
	 * 进入二维码扫描界面
	 */
	private void scanning() {
		// setClass makes this an explicit intent to CaptureActivity. The action and extras carry
		// the frame size, charset and flagRequest 0, which the receiver later checks.
		Intent intent = new Intent();
		intent.setAction("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_WIDTH", scanViewWidth);
		intent.putExtra("SCAN_HEIGHT", scanViewHeight);
		intent.putExtra("CHARACTER_SET", "utf-8");
		intent.putExtra("flagRequest", 0);
		intent.setClass(getActivity(), CaptureActivity.class);
		getActivity().startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 手动添加名片页面
	 */
	private void manualAddCard() {
		// 填充个人信息
		Bundle bundle = new Bundle();
		MobclickAgent.onEvent(getActivity(), "Card_ManuallyAdd");
		CardInfoNew info = new CardInfoNew();
		// 名字
		info.setName("");
		// 企业
		ArrayList<CardCompanyInfo> enterpriseList = new ArrayList<CardCompanyInfo>();
		CardCompanyInfo cardCompanyInfo = new CardCompanyInfo();
		cardCompanyInfo.setCompanyName("");
		enterpriseList.add(cardCompanyInfo);
		info.setEntList(enterpriseList);
		// 手机号码
		ArrayList<String> mobileList = new ArrayList<String>();
		mobileList.add("");
		info.setMobileList(mobileList);

		// 职位
		ArrayList<String> positionList = new ArrayList<String>();
		positionList.add("");
		info.setPositionList(positionList);
		bundle.putSerializable("cardInfo", info);
		bundle.putInt("jumpFrom", 6);
		bundle.putInt("mode", 1);
		bundle.putString("type", "2");// 名片类型
		bundle.putString("createType", "3");
		openPage(true, CardInfoEditFragment.class.getName(), bundle, SuperBaseFragment.Anim.default_anim);
	}

	/**
	 * Reloads from page 1.
	 */
	@Override
	public void OnPreFragmentFinish() {
		// Runs when a focus detail or focus list page, which received this fragment as its
		// listener, finishes.
		currentPage = 1;
		getQijiaHomeData();
	}

	@Override
	public void OnPreFragmentFinish(String text) {
		
	}



}
