package com.teltatra.auth.thirdparty;

import com.teltatra.app.game.online.services.thirdparty.session.DispatchJob;
import com.teltatra.app.game.online.services.thirdparty.session.FriendsLoader;
import com.teltatra.app.game.online.services.thirdparty.session.SessionInitJob;
import com.teltatra.app.game.online.services.thirdparty.session.SessionRefreshJob;
import com.teltatra.facebook.FacebookAuth;

/**
 * Static holder for the third-party session jobs. Every entry point except initialize and setFlag
 * runs only while service is set.
 */
public class CommandHub {
    
    public static SessionInitJob sessionHandler;
    
    public static SessionRefreshJob sessionRefresher;
    
    public static FriendsLoader friendsLoader;
    
    public static DispatchJob dispatcher;
    
    public static FacebookAuth service;
    
    public static void dispatchIndex(int index) {
        if (isActive()) dispatcher.dispatchByMode(index);
    }
    
    /**
     * Must run before any other call, since those dereference these jobs.
     */
    public static void initialize() {
        sessionHandler = SessionInitJob.create();
        sessionRefresher = SessionRefreshJob.create();
        friendsLoader = FriendsLoader.create();
        dispatcher = DispatchJob.create();
    }
    
    public static void setFlag(boolean flag) {
        // Unlike the other methods, this acts only while the service is not active.
        if (!isActive()) sessionHandler.sendLogin(flag);
    }
    
    public static void onLoad() { }
    
    public static boolean isActive() {
        return service != null;
    }
    
    public static void refreshSession() {
        if (isActive()) sessionRefresher.refreshSession();
    }
    
    public static void loadFriends() {
        if (isActive()) friendsLoader.loadFriends();
    }
    
    /**
     * Called by SessionInitJob once the social session is up: the player's profile is fetched
     * next (SessionRefreshJob), which registers the player's social id.
     */
    public static void onSessionStarted() {
        refreshSession();
    }
    
    /**
     * Called by SessionRefreshJob after the profile arrived and the social id was queued: the
     * player's network friends are loaded next (FriendsLoader).
     */
    public static void onProfileLoaded() {
        loadFriends();
    }
}
