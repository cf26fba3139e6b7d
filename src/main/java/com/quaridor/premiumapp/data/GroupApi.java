/*
 * Declares the Retrofit calls for one premium group, its join request and the app module
 * categories, each keyed by a group id string and returning an Observable of a RestResponse
 * wrapper.
 */
package com.quaridor.premiumapp.data;

import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.Group;

import com.quaridor.premiumapp.data.api.model.GroupJoinRequestInfo;
import com.quaridor.premiumapp.data.api.model.ModuleCategory;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for premium groups, each returning an Observable around a RestResponse.
 */
public interface GroupApi {

    @GET("groups/premium/{groupId}")
    Observable<RestResponse<Group>> getGroup(@Path("groupId") String groupId);

    @GET("groups/premium/{groupId}/joinrequest")
    Observable<RestResponse<GroupJoinRequestInfo>> getGroupJoinRequest(@Path("groupId") String groupId);

    /**
     * Here the group id goes into the query string, not the path; Retrofit omits a query parameter
     * whose value is null.
     */
    @GET("appModules")
    Observable<RestResponse<List<ModuleCategory>>> getAppModules(@Query("groupId") String groupId);
}
