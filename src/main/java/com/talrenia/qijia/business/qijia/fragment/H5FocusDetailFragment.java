/*
 * H5 focus detail page, shown with the base page's default text.
 */
package com.talrenia.qijia.business.qijia.fragment;

import com.talrenia.qijia.framework.base.SuperBaseFragment;

public class H5FocusDetailFragment extends SuperBaseFragment {
}
