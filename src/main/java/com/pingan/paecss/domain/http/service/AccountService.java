/*
 * Turns plain arguments into request objects and returns one value from each reply. Every method
 * builds its request, sends it through a new PaecssApi instance, and passes the typed response to
 * validateResp, inherited from BaseService. A field is read from the response only when
 * validateResp returns true. Otherwise the String, object and list results stay null, and the two
 * Boolean methods return false. Exceptions raised by the API call are not caught and reach the
 * caller.
 */
package com.pingan.paecss.domain.http.service;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.AddAccountRequest;
import com.pingan.paecss.domain.http.request.AddToMyAccountRequest;
import com.pingan.paecss.domain.http.request.QueryAccountDetailRequest;
import com.pingan.paecss.domain.http.request.QueryAccountListRequest;
import com.pingan.paecss.domain.http.request.UpdateAccountRequest;
import com.pingan.paecss.domain.http.response.AccountDetailResponse;
import com.pingan.paecss.domain.http.response.AccountListResponse;
import com.pingan.paecss.domain.http.response.ChangeAccountResponse;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.Account;
import com.pingan.paecss.domain.model.base.Address;
import com.pingan.paecss.domain.model.list.AccountListCell;

import java.util.ArrayList;

public class AccountService extends BaseService {
    /**
     * 客户列表
     * 
     * @param accountName
     * @param scope
     * @param organizeCode
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<AccountListCell> queryAccountList(String accountName, String scope, String organizeCode, int pageSize, int currentPage) throws Exception {
        // This stays null when validation fails, so callers see null rather than an empty list for
        // a rejected reply.
        ArrayList<AccountListCell> result = null;
        // pageSize and currentPage go into the request as given; no range check happens here.
        AccountListResponse resp = new PaecssApi().queryAccountList(new QueryAccountListRequest(accountName, scope, organizeCode, pageSize, currentPage));

        if (validateResp(resp)) {
            result = resp.getAccountListCells();
        }
        return result;
    }

    /**
     * 客户详情
     * 
     * @param accountId
     * @return
     * @throws Exception
     */
    public Account queryAccountDetail(String accountId) throws Exception {
        Account result = null;
        AccountDetailResponse resp = new PaecssApi().queryAccountDetail(new QueryAccountDetailRequest(accountId));

        if (validateResp(resp)) {
            result = resp.getAccount();
        }
        return result;
    }

    /**
     * Returns the address id taken from the account object in the reply, not the accountId that
     * was passed in.
     */
    public String updateAccount(String accountId, String industry, String regCapital, Address address) throws Exception {
        String result = null;
        ChangeAccountResponse resp = new PaecssApi().updateAccount(new UpdateAccountRequest(accountId, industry, regCapital, address));

        if (validateResp(resp)) {
            result = resp.getAccount().getAddressId();
        }
        return result;
    }

    /**
     * 加入我的客户
     * 
     * @param accountId
     * @return
     * @throws Exception
     */
    public Boolean addToMyAccount(String accountId) throws Exception {
        // The boxed Boolean starts at false, so a rejected reply reports false instead of null.
        Boolean result = false;
        FlagResponse resp = new PaecssApi().addToMyAccount(new AddToMyAccountRequest(accountId));

        if (validateResp(resp)) {
            // A reply that passes validation can still carry a false success flag, which is
            // returned unchanged.
            result = resp.isSuccess();
        }
        return result;
    }

    /**
     * 新增采集
     * 
     * @param accountName
     * @param orgNumber
     * @param industry
     * @param regComments
     * @return
     * @throws Exception
     */
    public Boolean AddAccount(String accountName, String orgNumber, String industry, String regComments) throws Exception {
        // This uses the same false default as addToMyAccount: only a validated reply can make the
        // result true.
        Boolean result = false;
        FlagResponse resp = new PaecssApi().addAccount(new AddAccountRequest(accountName, orgNumber, industry, regComments));

        if (validateResp(resp)) {
            result = resp.isSuccess();
        }
        return result;
    }

}
