/*
 * Each method builds a request object from its arguments (none for the two type-list lookups) and
 * sends it through a new PaecssApi instance. It then hands the typed reply to validateResp from
 * BaseService before reading one value from it. A reply that fails validation leaves the result at
 * its default: null for calendars, lists, ids and messages, and false for updateActivity.
 * Exceptions from the network call are declared and passed up unchanged. The class keeps no fields
 * of its own between calls. checkActivity and deleteActivity are separate requests, and
 * deleteActivity does not call the check itself.
 */
package com.pingan.paecss.domain.http.service;

import android.util.Log;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.CheckActivityRequest;
import com.pingan.paecss.domain.http.request.CreateActivityRequest;
import com.pingan.paecss.domain.http.request.DeleteActivityRequest;
import com.pingan.paecss.domain.http.request.QueryAccompanyListRequest;
import com.pingan.paecss.domain.http.request.QueryActivityCalendarRequest;
import com.pingan.paecss.domain.http.request.QueryActivityDetailRequest;
import com.pingan.paecss.domain.http.request.QueryActivityListRequest;
import com.pingan.paecss.domain.http.request.QueryGoutongRequest;
import com.pingan.paecss.domain.http.request.QueryTodoTypeListRequest;
import com.pingan.paecss.domain.http.request.UpdateActivityRequest;
import com.pingan.paecss.domain.http.response.AccompanyListResponse;
import com.pingan.paecss.domain.http.response.ActivityCalendarResponse;
import com.pingan.paecss.domain.http.response.ActivityDetailResponse;
import com.pingan.paecss.domain.http.response.ActivityListResponse;
import com.pingan.paecss.domain.http.response.ChangeActivityResponse;
import com.pingan.paecss.domain.http.response.CheckActivityResponse;
import com.pingan.paecss.domain.http.response.DeleteActivityResponse;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.response.GoutongResponse;
import com.pingan.paecss.domain.http.response.TodoTypeListResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.act.AccompanyListItem;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.domain.model.base.act.Calendar;
import com.pingan.paecss.domain.model.base.act.GoutongObj;
import com.pingan.paecss.domain.model.base.act.TodoType;
import com.pingan.paecss.domain.model.list.ActivityListCell;

import java.util.ArrayList;

public class ActivityService extends BaseService {

    /**
     * 行动历集合
     * 
     * @param startDate
     * @param endDate
     * @param scope
     * @return
     * @throws Exception
     */
    public Calendar queryActivityCalendar(String startDate, String endDate, String scope) throws Exception {
        Calendar result = null;
        // startDate and endDate are forwarded as raw strings; no parsing or ordering check happens
        // here.
        ActivityCalendarResponse resp = new PaecssApi().queryActivityCalendar(new QueryActivityCalendarRequest(startDate, endDate, scope));

        if (validateResp(resp)) {
            // getCalendar returns this package's own Calendar model type, not java.util.Calendar.
            result = resp.getCalendar();
        }
        return result;
    }

    /**
     * 陪同人员列表
     * 
     * @return
     * @throws Exception
     */
    public ArrayList<AccompanyListItem> queryAccompanyList(String opptyId, String userName, int page, int pageSize) throws Exception {
        ArrayList<AccompanyListItem> result = null;
        // The request takes page before pageSize, the reverse of the pageSize, currentPage order
        // in queryActivityList, so argument positions must be kept straight.
        AccompanyListResponse resp = new PaecssApi().queryAccompanyList(new QueryAccompanyListRequest(opptyId, userName, page, pageSize));

        if (validateResp(resp)) {
            // Here null means a rejected reply, not an empty list of people.
            result = resp.getAccompanyList();
        }
        return result;
    }

    /**
     * 行动历列表
     * 
     * @param startDate
     * @param endDate
     * @param status
     * @param scope
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<ActivityListCell> queryActivityList(String startDate, String endDate, String status, String scope, int pageSize, int currentPage) throws Exception {
        // null marks a rejected reply, which is distinct from a validated reply whose list may be
        // empty.
        ArrayList<ActivityListCell> result = null;
        ActivityListResponse resp = new PaecssApi().queryActivityList(new QueryActivityListRequest(startDate, endDate, status, scope, pageSize, currentPage));
        if (validateResp(resp)) {
            result = resp.getActivityList();
        }
        return result;
    }

    /**
     * 行动历详情
     * 
     * @param activityId
     * @return
     * @throws Exception
     */
    public Activity queryActivityDetail(String activityId) throws Exception {
        Activity result = null;
        ActivityDetailResponse resp = new PaecssApi().queryActivityDetail(new QueryActivityDetailRequest(activityId));
        if (validateResp(resp)) {
            result = resp.getActivity();
        }
        return result;
    }

    /**
     * 行动历修改保存
     * 
     * @param activityId
     * @param accountId
     * @param description
     * @param planStartDate
     * @param actlEndDate
     * @param summary
     * @param nextStepPlan
     * @param contactList
     * @param managersComment
     * @param remindFlag
     * @param remindTime
     * @return
     * @throws Exception
     */
    public Boolean updateActivity(String activityId, String accountId, String description, String planStartDate, String actlEndDate, String summary, String nextStepPlan,
            String contactList, String managersComment, boolean remindFlag, String remindTime) throws Exception {
        // The result starts at false so a rejected reply reports failure; the flag from a
        // validated reply is passed through as is.
        Boolean result = false;
        // Arguments reach UpdateActivityRequest in the same order as this signature. remindFlag is
        // the only boolean, and remindTime is forwarded as a string whatever remindFlag is.
        FlagResponse resp = new PaecssApi().updateActivity(new UpdateActivityRequest(activityId, accountId, description, planStartDate, actlEndDate, summary, nextStepPlan,
                contactList, managersComment, remindFlag, remindTime));

        if (validateResp(resp)) {
            result = resp.isSuccess();
        }
        return result;

    }

    /**
     * 新建行动历
     * 
     * @return
     * @throws Exception
     */
    public String createActivity(String opptyId, String accountId, String subject, String type, String planStartDate, String description, String summary, String nextStepPlan,
            String contactList, boolean accompanyFlag, String accompanyList, boolean remindFlag, String remindTime,String levelId,String levelName,String typeId,String typeName,String isFirstId,String isFirst) throws Exception {
        String result = null;
        // Nineteen arguments go by position into CreateActivityRequest. The level, type and
        // isFirst pairs each pass an id and a name side by side, so swapping neighbours still
        // compiles but sends the wrong data.
        ChangeActivityResponse resp = new PaecssApi().createActivity(new CreateActivityRequest(opptyId, accountId, subject, type, planStartDate, description, summary, nextStepPlan,
                contactList, accompanyFlag, accompanyList, remindFlag, remindTime,levelId,levelName,typeId,typeName,isFirstId,isFirst));

        if (validateResp(resp)) {
            // Only the new activity's id is kept from the Activity in the reply; the other fields
            // of the reply are dropped.
            result = resp.getActivity().getActivityId();
        }
        return result;
    }
    
    /**
     * This takes the same parameters, builds the same CreateActivityRequest and returns the same
     * id as createActivity; a change to one must be mirrored in the other to keep them matching.
     */
    public String createActivity2(String opptyId, String accountId, String subject, String type, String planStartDate, String description, String summary, String nextStepPlan,
            String contactList, boolean accompanyFlag, String accompanyList, boolean remindFlag, String remindTime,String levelId,String levelName,String typeId,String typeName,String isFirstId,String isFirst) throws Exception {
        String result = null;
        ChangeActivityResponse resp = new PaecssApi().createActivity(new CreateActivityRequest(opptyId, accountId, subject, type, planStartDate, description, summary, nextStepPlan,
                contactList, accompanyFlag, accompanyList, remindFlag, remindTime,levelId,levelName,typeId,typeName,isFirstId,isFirst));

        if (validateResp(resp)) {
            result = resp.getActivity().getActivityId();
        }
        return result;
    }

    /**
     * 获取行动类型列表
     * 
     * @return
     * @throws Exception
     */
    public ArrayList<TodoType> queryTodoTypeList() throws Exception {
        ArrayList<TodoType> result = null;
        TodoTypeListResponse resp = new PaecssApi().queryTodoTypeList(new QueryTodoTypeListRequest());
        Log.i("resp-------------------------->", String.valueOf(resp));
        if (validateResp(resp)) {
            result = resp.getTodoTypeList();
        }
        // A null in this line means either a rejected reply or a validated reply that carried no
        // list.
        Log.i("result-------------------------->", String.valueOf(result));
        return result;
    }
    
    
    /**
     * Mirrors queryTodoTypeList for GoutongObj entries: it sends a QueryGoutongRequest and, when
     * validateResp accepts the GoutongResponse, returns that response's getTodoTypeList, with the
     * same before-and-after logging.
     */
    public ArrayList<GoutongObj> queryGoutongObj() throws Exception {
        ArrayList<GoutongObj> result = null;
        GoutongResponse resp = new PaecssApi().queryGoutong(new QueryGoutongRequest());
        Log.i("resp1111111111111111-------------------------->", String.valueOf(resp));
        if (validateResp(resp)) {
            result = resp.getTodoTypeList();
        }
        Log.i("result1111111111111111-------------------------->", String.valueOf(result));
        return result;
    }

    /**
     * 校验活动是否可以删除
     * 
     * @param activityId
     * @return
     * @throws Exception
     */
    public String checkActivity(String activityId) throws Exception {
        // The delete permission comes back as a String from getCanDelete, not a boolean, so its
        // text is left for the caller to interpret; null means the reply was rejected.
        String result = null;
        CheckActivityResponse resp = new PaecssApi().checkActivity(new CheckActivityRequest(activityId));
        if (validateResp(resp)) {
            result = resp.getCanDelete();
        }
        return result;
    }

    /**
     * 删除活动
     * 
     * @param activityId
     * @return
     * @throws Exception
     */
    public String deleteActivity(String activityId) throws Exception {
        String result = null;
        DeleteActivityResponse resp = new PaecssApi().deleteActivity(new DeleteActivityRequest(activityId));
        if (validateResp(resp)) {
            // The result is the result message text rather than a success flag; null means
            // validateResp rejected the reply.
            result = resp.getResultMsg();
        }
        return result;
    }
}
