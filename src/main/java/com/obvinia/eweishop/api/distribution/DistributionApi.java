/*
 * Declares the distribution endpoints as static methods. Each one builds a string parameter map if
 * it needs one and hands it to RxUtils.request, along with the matching Config.ApiConfig URL and
 * response bean class. The Observable from RxUtils is returned unchanged, so headers, verb
 * handling and JSON conversion all come from there. Reads use GET. The withdrawal, the distributor
 * application and the custom form submission use POST and expect a BaseResponse.
 */
package com.obvinia.eweishop.api.distribution;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.bean.distribution.BankListBean;
import com.obvinia.eweishop.bean.distribution.CommissionRankBean;
import com.obvinia.eweishop.bean.distribution.CommissionTotalBean;
import com.obvinia.eweishop.bean.distribution.CommissionWithdrawInfoBean;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionFromBean;
import com.obvinia.eweishop.bean.distribution.DistributionIndexBean;
import com.obvinia.eweishop.bean.distribution.DistributionLevelBean;
import com.obvinia.eweishop.bean.distribution.DistributionLevelConditionBean;
import com.obvinia.eweishop.bean.distribution.DistributionOrderDetailBean;
import com.obvinia.eweishop.bean.distribution.DistributionOrderListBean;
import com.obvinia.eweishop.bean.distribution.DistributionTeamBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.bean.distribution.ForwardDetailBean;
import com.obvinia.eweishop.bean.distribution.ForwardDetailsBean;
import com.obvinia.eweishop.bean.distribution.WaitRecordedBean;
import com.obvinia.eweishop.bean.distribution.WaitRecordedDetailBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 分销接口
 */

public class DistributionApi {

    /**
     * 获取分销商动态词语
     * @return
     */
    public static Observable<DistributionWordsBean> getDistriWords(){
        // With no map, the short overload passes null params down to RxUtils.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_DISTRIBUTION_WORDS, DistributionWordsBean.class);
    }

    /**
     * 获取分销首页数据
     * @return
     */
    public static Observable<DistributionIndexBean> getDistriIndex(){
        // Like the other no-argument reads, this request carries only the RxUtils headers,
        // including session-id when one is stored.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_DISTRIBUTION_INDEX, DistributionIndexBean.class);
    }

    /**
     * 获取佣金提现相关（佣金统计）
     * @return
     */
    public static Observable<CommissionTotalBean> getCommissionTotal(){
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_COMMISSION_TOTAL, CommissionTotalBean.class);
    }

    /**
     * 获取佣金提现相关（佣金排行榜）
     * @return
     */
    public static Observable<CommissionRankBean> getCommissionRank(){
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_COMMISSION_RANK, CommissionRankBean.class);
    }

    /**
     * 佣金提现列表
     * @param page
     * @param status  提现状态
     * @return
     */
    public static Observable<ForwardDetailBean> getForwardDetail(String page, String status){
        // page_size is fixed at 20, so callers choose only the page number and the status filter.
        Map<String, String> params = new HashMap<>();
        params.put("status",status);
        params.put("page",page);
        params.put("page_size", "20");
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_FORWARD_DETAILED,ForwardDetailBean.class, params);
    }

    /**
     * 佣金提现详情
     * @param id
     * @return
     */
    public static Observable<ForwardDetailsBean>getForwardDetails(String id){
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        // Detail lookups like this one, and the wait-recorded and order details, send a single id
        // entry.
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_FORWARD_DETAILS,ForwardDetailsBean.class,params);
    }

    /**
     * 获取团队列表
     * @param level
     * @param page
     * @return
     */
    public static Observable<DistributionTeamBean> getTeam(String page,String level){
        // Arguments run page then level, while the params are keyed by name. A call site that
        // swaps them sends the level as the page without any error.
        Map<String, String> params = new HashMap<>();
        params.put("level",level);
        params.put("page",page);
        params.put("page_size", "20");
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_DISTRIBUTION_TEAM,DistributionTeamBean.class,params);

    }

    /**
     * 等待记入订单列表
     * @param page
     * @return
     */
    public static Observable<WaitRecordedBean>getWaitRecorded(String page){
        // Unlike the withdrawal and team lists, no page_size is sent here, so the page length is
        // left to the server.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_WAIT_RECORDED,WaitRecordedBean.class,params);
    }

    //提现统计
    public static Observable<CommissionWithdrawInfoBean>getWithdrawInfo(){
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_WITHDRAW_INFO,CommissionWithdrawInfoBean.class);
    }

    /**
     * 等待记入订单详情
     * @param id
     * @return
     */
    public static Observable<WaitRecordedDetailBean>getWaitRecordedDetail(String id){
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.WAITRECORDED_DETAIL_GET,WaitRecordedDetailBean.class,params);
    }

    /**
     * 提现申请
     * @param type
     * @param alipay
     * @param bankName
     * @param bankCard
     * @param name
     * @param commission
     * @return
     */
    public static Observable<BaseResponse>withdraw(String type,String alipay,String bankName,String bankCard,
                                                    String name,float commission){
        // The alipay and bank fields are all put into the map whichever type is chosen.
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("alipay",alipay);
        params.put("bank_name",bankName);
        params.put("bank_card",bankCard);
        params.put("realname",name);
        // The amount goes through String.valueOf(float), so 100f is sent as "100.0" and 12.5f as
        // "12.5".
        params.put("commission",String.valueOf(commission));
        return RxUtils.request(HttpMethod.POST,Config.ApiConfig.POST_WITHDRAW,BaseResponse.class,params);
    }

    /**
     * 获取银行列表
     * @return
     */
    public static Observable<BankListBean>getBankList(){
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_BANKLIST,BankListBean.class);
    }

    /**
     * 获取分销订单列表
     * @return
     */
    public static Observable<DistributionOrderListBean>getOrderList(String page,String status){
        // No page_size here either; only page and status are sent.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("status",status);
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_DIS_ORDER,DistributionOrderListBean.class,params);
    }

    /**
     * 分销订单详情
     * @param id
     * @return
     */
    public static Observable<DistributionOrderDetailBean>getOrderDetail(String id){
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_DIS_ORDER_DETAIL,DistributionOrderDetailBean.class,params);
    }

    /**
     * 获取分销海报
     * @return
     */
    public static Observable<PosterBean> getDistributionPoster() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_DISTRIBUTION_POSTER, PosterBean.class);
    }

    /**
     * 获取申请基本信息
     * @param review
     * @return
     */
    public static Observable<DistributionApplyBean> getDistributionApply(String review) {
        // review is passed through unchanged as the only parameter.
        Map<String ,String>params = new HashMap<>();
        params.put("review", review);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_DISTRIBUTION, DistributionApplyBean.class, params);
    }

    /**
     * 提交申请分销商
     * @param name
     * @param wechatNumber
     * @param phone
     * @param isForm
     * @return
     */
    public static Observable<BaseResponse> applyDistribution(String name, String wechatNumber, String phone, boolean isForm) {
        // Posts to the same GET_DISTRIBUTION URL that getDistributionApply reads with GET; only
        // the verb tells the two calls apart.
        Map<String ,String>params = new HashMap<>();
        params.put("realname", name);
        params.put("wechat", wechatNumber);
        params.put("mobile", phone);
        // isForm is encoded as a digit: true becomes "1" and false becomes "0".
        params.put("is_form",isForm ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GET_DISTRIBUTION, BaseResponse.class, params);
    }

    /**
     * 提交分销商申请表单
     * @param params
     * @return
     */
    public static Observable<BaseResponse> submitCommissionFormData(Map<String ,String>params) {
        // The caller's map goes straight to RxUtils, so whatever keys it holds are sent as the
        // form fields.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_COMMISSION_FORM_SUBMIT, BaseResponse.class, params);
    }

    /**
     * 获取分销商自定义表单配置
     * @return
     */
    public static Observable<DistributionFromBean> getCommissionFormData() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_COMMISSION_FORM, DistributionFromBean.class);
    }

    /**
     * 获取分销商等级列表
     * @return
     */
    public static Observable<DistributionLevelBean> getLevelList() {
        // Fetches the full level list with no params, while getLevelInfo below asks about one
        // level.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_DISTRI_LEVEL_LIST, DistributionLevelBean.class);
    }
    /**
     * 获取当前等级升级条件
     * @return
     */
    public static Observable<DistributionLevelConditionBean> getLevelInfo(String level) {
        // level selects which level's upgrade conditions are fetched.
        Map<String ,String>params = new HashMap<>();
        params.put("level", level);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_DISTRI_LEVEL_INFO, DistributionLevelConditionBean.class, params);
    }

}
