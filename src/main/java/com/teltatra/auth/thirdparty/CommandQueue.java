/*
 * Runs the client's server requests as a queue of ServiceJob objects, and also passes catalog and
 * world data on to CatalogData and WorldManager. Most request methods wrap a job and push it onto
 * the static pending buffer, but only while enabled is true. onPreUpdate advances the elapsed
 * clock and calls updateCurrent, which clears a finished job from current and pops the next one,
 * so jobs run one at a time unless flushAll starts them together. Several methods rebuild pending
 * to reorder or filter it, and job callbacks chain the sign-in and the startup loads through these
 * same methods. All state is static, so create, which calls initialize, must run before any of it.
 */
package com.teltatra.auth.thirdparty;

import com.teltatra.app.quests.Action;
import com.teltatra.collections.AdapterList;
import com.teltatra.collections.AttributeList;
import com.teltatra.collections.BuildingRecordList;
import com.teltatra.collections.DescriptorList;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.JobRingBuffer;
import com.teltatra.collections.OptionList;
import com.teltatra.app.collections.PersonEntity2Array;
import com.teltatra.collections.PointList;
import com.teltatra.collections.SlotList;
import com.teltatra.collections.ZoneList;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.math.GameLog;
import com.teltatra.level.ui.LevelController;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.net.reply.AccountSettings;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.rl.records.ExchangeRatesRecord;
import com.teltatra.rl.records.FriendVisitsRecord;
import com.teltatra.rl.records.InAppPurchaseEntity;
import com.teltatra.rl.records.MovieSetItemEntity;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.rl.records.RandomReward;
import com.teltatra.rl.records.RewardEntity;
import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.game.online.services.thirdparty.jobs.DeviceSignInJob;
import com.teltatra.app.game.online.services.thirdparty.jobs.GetServerUrlJob;
import com.teltatra.app.game.online.services.thirdparty.jobs.SendAwardJob;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.game.online.services.thirdparty.jobs.SignInJob;
import com.teltatra.app.game.online.services.thirdparty.jobs.SignInRetryJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.area.LoadAreaExpansionsJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.CreateBuildingEntityJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.CreateMspRewardEntityJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.DeleteBuildingEntityJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.LoadBuildingEntitiesJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.LoadBuildingsJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.LoadMspRewardEntitiesJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.LoadMspRewardsJob;
import com.teltatra.app.game.backend.cloud.sync.jobs.building.UpdateBuildingEntityJob;
import com.teltatra.a.f.b.a.b.c.friend.GetNetworkFriendsJob;
import com.teltatra.a.f.b.a.b.c.friend.SetFacebookIdJob;
import com.teltatra.a.f.b.a.b.c.friend.UpdateNetworkFriendsJob;
import com.teltatra.a.f.b.a.b.c.friends.CreateFriendVisitJob;
import com.teltatra.a.f.b.a.b.c.friends.LoadFriendVisitsJob;
import com.teltatra.a.f.b.a.b.c.friends.LoadFriendWorldDataJob;
import com.teltatra.a.f.b.a.b.c.friends.UpdateFriendVisitJob;
import com.teltatra.jobs.iap.BuyIapSoftCurrencyJob;
import com.teltatra.jobs.iap.LoadIapSoftCurrencyJob;
import com.teltatra.jobs.reward.LoadLevelRewardJob;
import com.teltatra.jobs.movieset.CreateMovieSetItemEntityJob;
import com.teltatra.jobs.movieset.DeleteMovieSetItemEntityJob;
import com.teltatra.jobs.movieset.LoadMovieSetItemEntitiesJob;
import com.teltatra.jobs.movieset.LoadMovieSetItemsJob;
import com.teltatra.jobs.movieset.UpdateMovieSetItemEntityJob;
import com.teltatra.jobs.person.CreatePersonEntityJob;
import com.teltatra.jobs.person.DeletePersonEntityJob;
import com.teltatra.jobs.person.LoadPersonEntitiesJob;
import com.teltatra.jobs.person.LoadPersonsJob;
import com.teltatra.jobs.person.UpdatePersonEntityJob;
import com.teltatra.jobs.person.UpdateUserInfoJob;
import com.teltatra.a.f.b.a.b.c.purchases.BuyIapJob;
import com.teltatra.a.f.b.a.b.c.purchases.CreateIapEntityJob;
import com.teltatra.a.f.b.a.b.c.purchases.InitIapJob;
import com.teltatra.a.f.b.a.b.c.purchases.LoadRlInAppPurchaseEntityJob;
import com.teltatra.a.f.b.a.b.c.purchases.LoadRlInAppPurchaseJob;
import com.teltatra.a.f.b.a.b.c.quest.DispatchQuestJob;
import com.teltatra.a.f.b.a.b.c.quest.LoadQuestStateJob;
import com.teltatra.a.f.b.a.b.c.rates.LoadExchangeRatesJob;
import com.teltatra.a.f.b.a.b.c.reward.GetRandomRewardJob;
import com.teltatra.a.f.b.a.b.c.reward.LoadRandomRewardsJob;
import com.teltatra.a.f.b.a.b.c.settings.LoadSettingsJob;
import com.teltatra.a.f.b.a.b.c.settings.SaveSettingsJob;
import com.teltatra.jobs.skinning.LoadSkinningDataJob;
import com.teltatra.a.f.b.a.b.c.userinfo.LoadFriendUserInfoJob;
import com.teltatra.a.f.b.a.b.c.userinfo.LoadUserInfoJob;
import com.teltatra.a.f.b.a.b.c.userinfo.VerifyCurrenciesJob;
import com.teltatra.a.f.b.a.b.c.users.LoadAllUsersJob;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.a.f.b.d.b.behavior.composite.WrappedBehavior;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.units.UnitStats;
import com.teltatra.itemservice.ClientInfo;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.message.Rule;
import com.teltatra.state.StateAdapter;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * An instance has no state of its own and only supplies the onPreUpdate hook; every queue field is
 * static and shared.
 */
public class CommandQueue extends StateAdapter {
    
    /**
     * Jobs waiting to run. replaceQueue, replaceWithoutTimer, ensureTimerCommand and compactQueue
     * swap in a new buffer, so a reference taken before one of those calls no longer points at the
     * live queue.
     */
    public static JobRingBuffer pending;
    
    /**
     * The job that updateCurrent started and has not yet seen finish; null while idle. Only one
     * job at a time occupies this slot.
     */
    public static ServiceJob current;
    
    /**
     * Gate checked by almost every request method: while false, those calls drop their job without
     * any error. initialize sets it to true.
     */
    public static boolean enabled;
    
    /**
     * Created by initialize with null arguments. getTime reads its inner session for the server
     * time, and hasSession asks whether it is signed in.
     */
    public static ServiceClient session;
    
    public static ClientInfo sceneState;
    
    public static AccountSettings handler;
    
    public static String name;
    
    public static int counter;
    
    /**
     * Local clock. onPreUpdate adds FrameTimer.smoothedDelta to it and addElapsed adds to it as
     * well; getTime adds it to the server time.
     */
    public static double elapsed;
    
    public static ExchangeRatesRecord ioBuffer;
    
    /**
     * The friend id that applySelected records an action against.
     */
    public static int selectedId;
    
    /**
     * Player record. createBuilding and setActorStat dereference it, so it must be set before
     * either runs. updateCurrent writes the queue size to its updater only when it is set.
     */
    public static UserInfo currentActor;
    
    public static String label;
    
    public static void sendCodes(int index, String[] codes) {
        if (enabled) pending.push(UpdateNetworkFriendsJob.create(index, codes));
    }
    
    public static CommandQueue create() {
        return new CommandQueue().initialize();
    }
    
    public static boolean hasPending() {
        return pending.getSize() > 0;
    }
    
    /**
     * Starts every queued job at once by calling startAttempt directly. This bypasses current, so
     * these jobs skip updateCurrent's one-at-a-time rule and its buildingList check. The queue
     * ends empty.
     */
    public static void flushAll() {
        while (pending.getSize() > 0) {
            ServiceJob job = pending.pop();
            job.startAttempt();
        }
    }
    
    public static boolean hasSession() {
        return session != null && session.isSignedIn();
    }
    
    public static double getTime() {
        // Before a server session exists, only the local elapsed value is returned. After that,
        // the result is the server time plus elapsed: for example, serverTime 5000 and elapsed
        // 30.5 give 5030.5. session itself must already be set, which initialize does.
        if (session.session != null) {
            return session.session.serverTime + elapsed;
        }
        return elapsed;
    }
    
    public static void deviceSignIn() {
        if (enabled) pending.push(DeviceSignInJob.create());
    }
    
    /**
     * Called by GetServerUrlJob once the session points at the balancer's server: the device
     * sign-in goes to that server.
     */
    public static void onServerUrlChanged() {
        deviceSignIn();
    }
    
    /**
     * Called by DeviceSignInJob after a successful sign-in. The exchange rates load comes first;
     * its success queues the other loads (LoadExchangeRatesJob).
     */
    public static void onSignedIn() {
        loadExchangeRates();
    }
    
    /**
     * Called by SignInJob after the partner login, once the login name and password are in
     * handler, so they are kept.
     */
    public static void onThirdPartySignedIn() {
        saveSettings();
    }
    
    /**
     * Called by FriendsLoader after the network friends were sent (sendCodes): asks the server
     * which of them play.
     */
    public static void onFriendsLoaded() {
        getNetworkFriends();
    }
    
    // Puts a sign-in retry in front of the running and queued jobs.
    public static void replaceQueue() {
        if (enabled) {
            JobRingBuffer buffer = JobRingBuffer.create();
            // The retry is pushed first, so it is the next job popped.
            buffer.push(SignInRetryJob.create());
            if (current != null) {
                buffer.push(current);
                // The interrupted job goes second with its attempt count reset. current is cleared
                // so that updateCurrent starts the retry next instead of waiting for the old job
                // to finish.
                current.resetAttempts();
                current = null;
            }
            // The remaining jobs follow in the order pop returns them, so they keep their relative
            // order behind the two above.
            while (pending.getSize() > 0) {
                buffer.push(pending.pop());
            }
            pending = buffer;
        }
    }
    
    public static void getServerUrl() {
        if (enabled) pending.push(GetServerUrlJob.create());
    }
    
    // The startup loads that LoadExchangeRatesJob queues, in its call order. The loading steps
    // the jobs report (GameScene.setTimer) rise in this order: 5 skinning data, 6 user info,
    // 7 area expansions and buildings, 8 movie set items, 9 persons, 10 friend world data,
    // 11 to 13 in sendAll, then 14 quest state.
    
    public static void queueProfileLoad() {
        loadSkinningData();
    }
    
    /**
     * The level table comes first, because LoadUserInfoJob computes the player's level from it.
     */
    public static void queueInventoryLoad() {
        loadLevelReward();
        loadUserInfo();
    }
    
    public static void queueBuildingsLoad() {
        loadAreaExpansions();
        loadBuildings();
    }
    
    public static void queueQuestsLoad() {
        loadInAppPurchases();
    }
    
    public static void queueAchievementsLoad() {
        loadMovieSetItems();
    }
    
    public static void queueMessagesLoad() {
        loadPersons();
    }
    
    public static void queueFriendsLoad() {
        loadFriendVisits();
    }
    
    public static void queueRewardsLoad() {
        loadMspRewards();
    }
    
    public static void queueSettingsLoad() {
        loadSettings();
    }
    
    /**
     * Queued only while visiting a friend's studio (GameMain.gameOver): the friend's world size.
     */
    public static void queueEventsLoad() {
        loadFriendWorldData();
    }
    
    /**
     * Queued after sendAll, so the quest state is read once the world is loaded. LoadQuestStateJob
     * sets QuestGlobals.ready, which GameScene waits for.
     */
    public static void queueStatsLoad() {
        loadQuestState();
    }
    
    /**
     * Queues six entity loads back to back. Each load method checks enabled on its own.
     */
    public static void sendAll() {
        loadBuildingEntities();
        loadMovieSetItemEntities();
        loadPersonEntities();
        loadInAppPurchaseEntities();
        loadRandomRewards();
        loadMspRewardEntities();
    }
    
    public static void loadSkinningData() {
        if (enabled) pending.push(LoadSkinningDataJob.create());
    }
    
    public static void loadMspRewardEntities() {
        if (enabled) pending.push(LoadMspRewardEntitiesJob.create());
    }
    
    public static void loadSettings() {
        if (enabled) pending.push(LoadSettingsJob.create());
    }
    
    public static void saveSettings() {
        if (enabled) pending.push(SaveSettingsJob.create());
    }
    
    public static void loadAreaExpansions() {
        if (enabled) pending.push(LoadAreaExpansionsJob.create());
    }
    
    public static void loadBuildings() {
        if (enabled) pending.push(LoadBuildingsJob.create());
    }
    
    public static void loadMovieSetItems() {
        if (enabled) pending.push(LoadMovieSetItemsJob.create());
    }
    
    public static void loadPersons() {
        if (enabled) pending.push(LoadPersonsJob.create());
    }
    
    public static void loadUserInfo() {
        if (enabled) pending.push(LoadUserInfoJob.create());
    }
    
    // Drops any queued currency check and queues a single new one at the end.
    public static void replaceWithoutTimer() {
        if (enabled) {
            JobRingBuffer buffer = JobRingBuffer.create();
            while (pending.getSize() > 0) {
                ServiceJob job = pending.pop();
                // Every queued VerifyCurrenciesJob is dropped and all other jobs keep their order.
                // For example, [A, Verify, B] becomes [A, B, Verify] after the push below. A
                // VerifyCurrenciesJob already running in current is not touched.
                if (job instanceof VerifyCurrenciesJob == false) buffer.push(job);
            }
            pending = buffer;
            pending.push(VerifyCurrenciesJob.create());
        }
    }
    
    public static void loadPersonEntities() {
        if (enabled) pending.push(LoadPersonEntitiesJob.create());
    }
    
    public static void loadInAppPurchases() {
        if (enabled) pending.push(LoadRlInAppPurchaseJob.create());
    }
    
    public static void loadInAppPurchaseEntities() {
        if (enabled) pending.push(LoadRlInAppPurchaseEntityJob.create());
    }
    
    public static void loadExchangeRates() {
        if (enabled) pending.push(LoadExchangeRatesJob.create());
    }
    
    public static void loadLevelReward() {
        if (enabled) pending.push(LoadLevelRewardJob.create());
    }
    
    public static void loadQuestState() {
        if (enabled) pending.push(LoadQuestStateJob.create());
    }
    
    public static void loadMovieSetItemEntities() {
        if (enabled) pending.push(LoadMovieSetItemEntitiesJob.create());
    }
    
    public static void loadBuildingEntities() {
        if (enabled) pending.push(LoadBuildingEntitiesJob.create());
    }
    
    public static void loadAllUsers() {
        if (enabled) pending.push(LoadAllUsersJob.create());
    }
    
    public static void applySelected() {
        // getOrCreateState returns a record even for a friend who has none yet. The action count
        // is raised by one and the last-action time is stamped with getTime truncated to int
        // (1012.7 becomes 1012) before the record is queued for update.
        FriendVisitsRecord record = FriendManager.getOrCreateState(selectedId);
        record.friendActionsDone++;
        record.friendActionsLast = (int)(getTime());
        updateFriendVisit(record);
    }
    
    public static void getNetworkFriends() {
        if (enabled) pending.push(GetNetworkFriendsJob.create());
    }
    
    public static void loadFriendVisits() {
        if (enabled) pending.push(LoadFriendVisitsJob.create());
    }
    
    public static void loadFriendWorldData() {
        if (enabled) pending.push(LoadFriendWorldDataJob.create());
    }
    
    // Queues the IAP init job unless one is running or queued, then the soft currency load.
    public static void ensureTimerCommand(){
        if (enabled) {
            // A running InitIapJob counts as found, which skips the scan of the queue below.
            boolean found = current != null && current instanceof InitIapJob;
            
            if (found == false) {
                // The queue is rebuilt here only to look for a queued InitIapJob; every job is
                // pushed back in pop order.
                JobRingBuffer buffer = JobRingBuffer.create();
                while (pending.getSize() > 0) {
                    ServiceJob job = pending.pop();
                    buffer.push(job);
                    if (job instanceof InitIapJob) found = true;
                }
                pending = buffer;
            }
            // The init job is added at most once. The soft currency load is pushed every time,
            // behind the init job, so repeated calls queue repeated soft currency loads.
            if (found == false) pending.push(InitIapJob.create());
            pending.push(LoadIapSoftCurrencyJob.create());
        }
    }
    
    public static void flushAndClear() {
        // Rebuilds the queue and then empties it. current is left as it is, so a running job still
        // completes and is cleared by updateCurrent.
        compactQueue();
        pending.clear();
    }
    
    public static void compactQueue() {
        GameLog.getInstance();
        if (current != null) { }
        // Moves every job into a fresh buffer in pop order. The jobs stay the same and only the
        // buffer object changes.
        JobRingBuffer buffer = JobRingBuffer.create();
        while (pending.getSize() > 0) {
            ServiceJob job = pending.pop();
            buffer.push(job);
        }
        pending = buffer;
    }
    
    public static void loadRandomRewards() {
        if (enabled) pending.push(LoadRandomRewardsJob.create());
    }
    
    public static void loadMspRewards() {
        if (enabled) pending.push(LoadMspRewardsJob.create());
    }
    
    public static void sendAward(int userId, int value) {
        // Skipped only when both userId and value are zero or below. For example, (0, 5) queues an
        // award and (0, 0) does not.
        if (enabled && (userId > 0 || value > 0)) {
            pending.push(SendAwardJob.create(userId, value));
        }
    }
    
    // Clears a finished job and starts the next queued one.
    public static void updateCurrent() {
        // A running job that has not set finished blocks the queue; nothing else starts until it
        // does.
        if (current != null && current.finished) {
            current = null;
            // The updater's extraI ({QueueSize} in the HUD) mirrors the queue size after each
            // change, so the actor always sees how many jobs remain.
            if (currentActor != null) currentActor.getUpdater().extraI = pending.getSize();
        }
        if (current == null && pending.getSize() > 0) {
            // Jobs start only once LevelController.buildingList holds entries. Until then they
            // wait in pending and current stays null.
            if (LevelController.buildingList.getSize() > 0) {
                current = pending.pop();
                current.startAttempt();
                if (currentActor != null) currentActor.getUpdater().extraI = pending.getSize();
            }
        }
    }
    
    public static void sendPair(String userId, String text) {
        if (enabled) pending.push(SignInJob.create(userId, text));
    }
    
    public static void onLoad() { }
    
    public static void sendText(String text) {
        if (enabled) pending.push(SetFacebookIdJob.create(text));
    }
    
    public static void createMovieSetItem(MovieSetItemEntity entity) {
        if (enabled) pending.push(CreateMovieSetItemEntityJob.create(entity));
    }
    
    public static void createPerson(PersonEntityRecord entity) {
        if (enabled) pending.push(CreatePersonEntityJob.create(entity));
    }
    
    public static void claimRandomReward(RandomReward reward) {
        if (enabled) pending.push(GetRandomRewardJob.create(reward));
    }
    
    public static void createIapEntity(InAppPurchaseEntity entity) {
        if (enabled) pending.push(CreateIapEntityJob.create(entity));
    }
    
    public static void createMspRewardEntity(RewardEntity entity) {
        // The entity is added to CatalogData.quests even when enabled is false; only the server
        // create depends on that flag.
        CatalogData.quests.add(entity);
        if (enabled) pending.push(CreateMspRewardEntityJob.create(entity));
    }
    
    public static void applyAction(MovingUnit unit) {
        // Starts the unit's timed action and marks its order with state 3. The finish time is the
        // deadline truncated to int, and the record is synced with reason 0.
        unit.activate();
        unit.order.state = 3;
        unit.order.finishTime = (int)(unit.deadline);
        sendDataWithValue(unit.order, 0);
    }
    
    public static void setCatalog(BuildingRecordList data) {
        CatalogData.setBuildings(data);
    }
    
    public static void spawnAll(DescriptorList list) {
        WorldManager.spawnAll(list);
    }
    
    public static void setThemes(OptionList list) {
        CatalogData.setThemes(list);
    }
    
    public static void setLevels(PointList list) {
        CatalogData.setLevels(list);
    }
    
    public static void setXpLevels(SlotList list) {
        CatalogData.setXpLevels(list);
    }
    
    public static void setItems(ZoneList list) {
        CatalogData.setItems(list);
    }
    
    public static void applyEffects(AttributeList list) {
        WorldManager.applyEffects(list);
    }
    
    public static void setBundles(AdapterList list) {
        CatalogData.setBundles(list);
    }
    
    public static void addAllPieces(PersonEntity2Array list) {
        WorldManager.addAllPieces(list);
    }
    
    public static void dispatchQuest(PagedRequest page) {
        if (enabled) pending.push(DispatchQuestJob.create(page));
    }
    
    public static void setActorStat(int value) {
        if (enabled) {
            // When disabled, the value is not stored on currentActor either, not just left unsent.
            currentActor.userInfo = value;
            pending.push(UpdateUserInfoJob.create(currentActor));
        }
    }
    
    public static void sendIndex(int index) {
        if (enabled) {
            pending.push(BuyIapSoftCurrencyJob.create(index));
        }
    }
    
    public static void loadFriendUserInfo(ChannelConfig config) {
        if (enabled) pending.push(LoadFriendUserInfoJob.create(config));
    }
    
    public static void updateMovieSetItem(MovieSetItemEntity entity) {
        if (enabled) pending.push(UpdateMovieSetItemEntityJob.create(entity));
    }
    
    public static void updatePerson(PersonEntityRecord entity) {
        // Person updates are also suppressed while visiting a friend's studio (GameMain.gameOver).
        // Create and delete ignore that flag.
        if (enabled && GameMain.gameOver == false) pending.push(UpdatePersonEntityJob.create(entity));
    }
    
    public static void updateFriendVisit(FriendVisitsRecord record) {
        if (enabled) pending.push(UpdateFriendVisitJob.create(record));
    }
    
    // Case 2 actions use the tier bonus, all other conditions the amount bonus.
    public static void applyActionWithBonus(MovingUnit unit) {
        // The order is synced with state 2 before any rewards are taken from the unit.
        unit.order.state = 2;
        sendDataWithValue(unit.order, 0);
        // Non-army units, and army units at level 0, keep a base multiplier of 1.0. Other army
        // units use their unit data's multiplier for their level.
        float multiplier = 1.0f;
        if (unit instanceof ArmyUnit == true) {
            ArmyUnit army = Casts.cast(ArmyUnit.class, unit);
            if (army.level > 0) {
                multiplier = army.getUnitData().getMultiplier(army.level);
            }
        }
        // World bonuses are added to the multiplier, not multiplied by it. For example, with a
        // multiplier of 1.0 and totalPercentK of 0.25, amount is 1.25, so an action amount of 8
        // gives 10.
        float tier = multiplier + WorldManager.totalPercentL();
        float amount = multiplier + WorldManager.totalPercentK();
        Action[] actions = unit.takeRewards();
        int stat0 = 0;
        int stat1 = 0;
        int stat2 = 0;
        int stat3 = 0;
        int stat4 = 0;
        // Totals are kept per condition id from 0 to 4, and any other id adds nothing. Each
        // action's share is rounded before it is summed.
        for (int i = 0; i < actions.length; i++) {
            switch (actions[i].condition.id) {
                case 0:{
                    stat3 += MathUtils.roundToInt(actions[i].amount * amount);
                    break;
                }
                case 1:{
                    stat2 += MathUtils.roundToInt(actions[i].amount * amount);
                    break;
                }
                case 2:{
                    stat0 += MathUtils.roundToInt(actions[i].amount * tier);
                    break;
                }
                case 3:{
                    stat1 += MathUtils.roundToInt(actions[i].amount * amount);
                    break;
                }
                case 4:{
                    stat4 += MathUtils.roundToInt(actions[i].amount * amount);
                    break;
                }
            }
        }
        // Analytics events are recorded only for positive totals of conditions 0 and 2.
        if (stat3 > 0) QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[9], stat3, false);
        if (stat0 > 0) QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[10], stat0, false);
        // The totals are passed in condition id order 0, 1, 2, 3, 4, at the unit's position.
        ShotManager.spawn(stat3, stat2, stat0, stat1, stat4, unit.getX(), unit.getY());
    }
    
    public static void sendDataWithValue(BuildingEntityRecord object, int state) {
        // While disabled or in a friend's studio, the record is left untouched, including reason.
        if (enabled && GameMain.gameOver == false) {
            object.reason = state;
            pending.push(UpdateBuildingEntityJob.create(object));
        }
    }
    
    public static void createFriendVisit(FriendVisitsRecord record) {
        if (enabled) pending.push(CreateFriendVisitJob.create(record));
    }
    
    public static void applyActionReset(MovingUnit unit) {
        // retry resets the unit, and its order goes back to state 2, the same state
        // applyActionWithBonus syncs, with reason 0.
        unit.retry();
        unit.order.state = 2;
        sendDataWithValue(unit.order, 0);
    }
    
    public static void addElapsed(double delta) {
        // Adds to the same clock that onPreUpdate advances, which shifts every later getTime
        // result.
        elapsed += delta;
    }
    
    public static void buyIap(Rule rule) {
        if (enabled) {
            pending.push(BuyIapJob.create(rule));
        }
    }
    
    public static void deleteMovieSetItem(MovieSetItemEntity entity) {
        if (enabled) pending.push(DeleteMovieSetItemEntityJob.create(entity));
    }
    
    public static void deletePerson(PersonEntityRecord entity) {
        if (enabled) pending.push(DeletePersonEntityJob.create(entity));
    }
    
    public static void deleteBuilding(BuildingEntityRecord building) {
        if (enabled) pending.push(DeleteBuildingEntityJob.create(building));
    }
    
    public static void addWrappedPerson(PersonEntityRecord entity) {
        WorldManager.addEntity(WrappedBehavior.create(entity, true));
    }
    
    public static void createBuilding(BuildingEntityRecord building) {
        // The building's cost is spent locally whether or not the create job was queued.
        if (enabled) pending.push(CreateBuildingEntityJob.create(building));
        // The rank and sub-rank passed to spend come from the CatalogData.buildings entry for
        // buildingId, so that id is expected to be in the catalog.
        UnitStats unit = CatalogData.buildings.get(building.buildingId);
        int rank = unit.getRank();
        currentActor.spend(rank, unit.getSubRank(), true);
    }
    
    @Override
    public void onPreUpdate() {
        // The clock moves before the job check, so a job started in this call sees the updated
        // getTime.
        elapsed += FrameTimer.smoothedDelta;
        updateCurrent();
    }
    
    /**
     * All fields are static, so every call, including a second create, replaces the session and
     * the queue. Queued jobs are dropped and current is forgotten. selectedId, currentActor and
     * the other fields not set here keep their values.
     */
    public final CommandQueue initialize() {
        self();
        session = ServiceClient.create(null, null);
        pending = JobRingBuffer.createWithCapacity(10);
        current = null;
        enabled = true;
        counter = 0;
        label = "";
        elapsed = 0.0;
        return this;
    }
}
