/*
 * Holds the service clients and the signed-in session that the item calls go through. initServices
 * must run first, because the wrappers dereference v1Service, itemsService and cache. The call
 * objects it hands out read its session and token back when they build their requests. Signing in
 * sets session through SignInCall, and clearSession drops it, which makes isSignedIn false and
 * getToken null.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.PagedRequestList;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.MatrixLeafBase;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 *
 * This is the gateway class to the service, it allows a connection to the item service to occur and manages the current connection.
 *
 */
public class ServiceClient {

    public SoapServiceClient v1Service;
    public ItemService itemsService;
    public NotificationService notificationsService;

    /**
     * Non-null exactly while signed in. isSignedIn and getToken depend only on this field.
     */
    public WorldData session;

    public LiveGhostSync cache;

    public final String getToken() {
        // Returns null when signed out, so the v1Service wrappers below pass a null token instead
        // of checking the session themselves.
        return isSignedIn() ? session.sessionId : null;
    }

    public final void clearSession() {
        session = null;
    }

    public final MatrixLeafBase getItemList() {
        return v1Service.getNetworkFriends(getToken());
    }

    /**
     * The returned task has a null owner and carries the criteria. The selection request itself is
     * made in SelectItemsCall.createNext.
     */
    public final NamedRefBase selectItems(ItemCriteria criteria) {
        return SelectItemsCall.create(criteria, null, this);
    }

    /**
     * The paging arguments and callDirectly pass through unchanged to addIdentifier.
     */
    public final Job callService(int linkType, String userId, int itemLimit, int progress, String lastKey, boolean callDirectly) {
        return v1Service.addIdentifier(linkType, userId, itemLimit, progress, lastKey, callDirectly);
    }

    public final Job addItems(PagedRequestList data) {
        return AddItemsCall.create(this, null, data);
    }

    public final Job updateItems(PagedRequestList data) {
        return UpdateItemsCall.create(this, null, data);
    }

    // A null OS name is sent as "Android".
    public final Job registerDevice(String receiptData, String productId, String signature, String itemId, String osName) {
        if (StringUtils.stringEqualsNullSafe(osName, null)) {
            osName = "Android";
        }
        return v1Service.verifyPurchase(getToken(), osName, receiptData, productId, signature, itemId);
    }

    public final Job lookupItem(String itemId) {
        return v1Service.setUserName(getToken(), itemId);
    }

    public final Job getItems(int itemLimit, String[] itemIds) {
        return v1Service.updateNetworkFriends(getToken(), itemLimit, itemIds);
    }

    /**
     * Picks endpoints by which of addr and household are null. With neither given, the clients are
     * created with defaults and the cache uses the live host. With household alone, the live host
     * is used. With addr alone, the test host is passed where household would go. With both given,
     * both are used directly.
     */
    public final ServiceClient initServices(final String addr, final String household) {

        final String LIVE_HOST_PREFIX = "http://live.host.";
        final String INTERNAL_HOST_PREFIX = "http://live.test.host.";
        final String PUBLIC_DOMAIN = "example/";

        String liveHost = LIVE_HOST_PREFIX + PUBLIC_DOMAIN;
        String testHost = INTERNAL_HOST_PREFIX + PUBLIC_DOMAIN;

        if (StringUtils.stringEqualsNullSafe(addr, null)) {
            if (StringUtils.stringEqualsNullSafe(household, null)) {
                v1Service = SoapServiceClient.create();
                itemsService = ItemService.create();
                notificationsService = NotificationService.create();
                cache = LiveGhostSync.create(this, liveHost, null);
            } else {
                v1Service = SoapServiceClient.createWithEndpoint("v1.asmx", liveHost, household);
                itemsService = ItemService.createWithEndpoint("items.asmx", liveHost, household);
                notificationsService = NotificationService.createWithEndpoint(
                        "notifications.asmx",
                        liveHost,
                        household
                );
                cache = LiveGhostSync.create(this, liveHost, household);
            }
        } else {
            if (StringUtils.stringEqualsNullSafe(household, null)) {
                v1Service = SoapServiceClient.createWithEndpoint("v1.asmx", addr, testHost);
                itemsService = ItemService.createWithEndpoint("items.asmx", addr, testHost);
                notificationsService = NotificationService.createWithEndpoint(
                        "notifications.asmx",
                        addr,
                        testHost
                );
                // In this branch the cache gets a null household, while the services were given
                // testHost.
                cache = LiveGhostSync.create(this, addr, null);
            } else {
                v1Service = SoapServiceClient.createWithEndpoint("v1.asmx", addr, household);
                itemsService = ItemService.createWithEndpoint("items.asmx", addr, household);
                notificationsService = NotificationService.createWithEndpoint(
                        "notifications.asmx",
                        addr,
                        household
                );
                cache = LiveGhostSync.create(this, addr, household);
            }
        }

        return this;
    }

    /**
     * Wraps the single request in a new one-element list, so it goes through the same batch call
     * as addItems.
     */
    public final Job addItemsWith(PagedRequest request) {
        PagedRequestList list = PagedRequestList.create();
        list.add(request);
        return addItems(list);
    }

    public final Job updateItemsWith(PagedRequest request) {
        PagedRequestList list = PagedRequestList.create();
        list.add(request);
        return updateItems(list);
    }

    public final boolean isSignedIn() {
        return (session != null);
    }

    public final Job signInWithToken(int tokenType, String token) {
        // The session is not set here. SignInCall stores the response's value into session when
        // its isSync runs.
        return SignInCall.create(this, v1Service.signInAndroid(tokenType, token));
    }

    /**
     * offset becomes the DeleteItemCall count, and action becomes its itemKey.
     */
    public final Job deleteItem(int offset, String action) {
        return DeleteItemCall.create(this, action, null, offset);
    }

    /**
     *
     * Creates a client for the given service address and household.
     * Null values fall back to the default live or test hosts.
     *
     */
    static public ServiceClient create(String addr, String household) {
        ServiceClient result = new ServiceClient();
        return result.initServices(addr, household);
    }
}
