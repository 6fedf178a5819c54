package com.examsnet.commonlibrary;

import c.a.a.a.j;
import c.a.a.a.l;

import java.util.HashMap;
import java.util.List;

public interface IAPHelperListener {
    void onSkuListResponse(HashMap<String, l> skuDetailsMap);

    void onPurchaseCompleted(j purchase);

    void onPurchasehistoryResponse(List<j> purchases);
}
