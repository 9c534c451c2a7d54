/*
 * Card editor page, shown with the base page's default name-and-arguments text.
 */
package com.talrenia.qijia.business.businesscardholder.fragment;

import com.talrenia.qijia.framework.base.SuperBaseFragment;

public class CardInfoEditFragment extends SuperBaseFragment {
}
