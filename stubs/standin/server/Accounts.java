/*
 * Part of a stand-in for the game's server, not the server itself: the players it has seen,
 * kept in memory. The stand-in answers the account calls the game makes (SignIn, SetUserName,
 * AddIdentifier, NetworkFriendsUpdate, GetNetworkFriends) and the partner service's Login from
 * these tables; nothing is checked against a real account.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    /** A player: User.Id in SignIn's reply, and the CreatorId of the player's rows. */
    static final class User {
        final int id;
        String userName;
        int clientVersion;
        /** The friends' identifiers last sent by NetworkFriendsUpdate, with their type. */
        int friendIdentifierType;
        final List<String> friendIdentifiers = new ArrayList<>();

        User(int id) {
            this.id = id;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** "type|identifier" to user id, for device ids (type 1) and linked social ids. */
    private final Map<String, Integer> identities = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    /** Partner service: user name to actor id, and tickets handed out. */
    private final Map<String, Integer> actors = new LinkedHashMap<>();
    /** Partner service: user name to the password it first signed in with. */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private int nextUserId = 1001;
    private int nextActorId = 5001;
    private int nextSession = 1;

    /**
     * Signs in by an identifier (a new one makes a new user) and notes the client version;
     * created[0] tells whether the user was made now.
     */
    synchronized User signIn(int identifierType, String identifier, int clientVersion, boolean[] created) {
        String key = key(identifierType, identifier);
        Integer id = identities.get(key);
        created[0] = id == null;
        User user;
        if (id == null) {
            user = new User(nextUserId++);
            users.put(user.id, user);
            identities.put(key, user.id);
        } else {
            user = users.get(id);
        }
        user.clientVersion = clientVersion;
        return user;
    }

    synchronized void setUserName(User user, String userName) {
        user.userName = userName;
    }

    /**
     * A new session id. It carries the user id, so a session the stand-in has not handed out
     * (for instance one kept from an earlier run) still names its player: sessions never expire.
     */
    synchronized String newSession(User user) {
        String session = "standin-" + user.id + "-" + (nextSession++);
        sessions.put(session, user.id);
        return session;
    }

    /** The user a session belongs to, or null when it names none. */
    synchronized User userForSession(String session) {
        if (session == null) {
            return null;
        }
        Integer id = sessions.get(session.trim());
        if (id == null) {
            String[] parts = session.trim().split("-");
            if (parts.length == 3 && parts[0].equals("standin")) {
                id = RowStore.toInt(parts[1]);
                if (id > 0 && !users.containsKey(id)) {
                    users.put(id, new User(id));
                    nextUserId = Math.max(nextUserId, id + 1);
                }
            }
        }
        return id == null ? null : users.get(id);
    }

    /**
     * Links identifier to the user found by (userIdentifierType, userIdentifier); with wipe, the
     * user's other identifiers of the same type go. Returns false when no such user exists.
     */
    synchronized boolean addIdentifier(int userIdentifierType, String userIdentifier, int identifierType,
            String identifier, boolean wipe) {
        Integer id = identities.get(key(userIdentifierType, userIdentifier));
        if (id == null) {
            return false;
        }
        if (wipe) {
            String prefix = identifierType + "|";
            identities.entrySet().removeIf(e -> e.getKey().startsWith(prefix) && e.getValue().equals(id));
        }
        identities.put(key(identifierType, identifier), id);
        return true;
    }

    /** A player known before this run (the catalogue's other players), linked to an identifier. */
    synchronized void addKnown(int id, int identifierType, String identifier) {
        users.computeIfAbsent(id, User::new);
        identities.put(key(identifierType, identifier), id);
    }

    /** The friends of a user: every known player linked to one of its friends' identifiers. */
    synchronized List<String[]> networkFriends(User user) {
        List<String[]> out = new ArrayList<>();
        for (String identifier : user.friendIdentifiers) {
            Integer id = identities.get(key(user.friendIdentifierType, identifier));
            if (id != null && id != user.id) {
                out.add(new String[] {Integer.toString(id), identifier, Integer.toString(user.friendIdentifierType)});
            }
        }
        return out;
    }

    synchronized void setFriends(User user, int identifierType, List<String> identifiers) {
        user.friendIdentifierType = identifierType;
        user.friendIdentifiers.clear();
        user.friendIdentifiers.addAll(identifiers);
    }

    /**
     * The partner service's actor id for a user name, made on first use with its password; 0 when
     * the password is not the one the name was made with.
     */
    synchronized int actorId(String userName, String password) {
        if (!passwords.computeIfAbsent(userName, k -> password).equals(password)) {
            return 0;
        }
        return actors.computeIfAbsent(userName, k -> nextActorId++);
    }

    private static String key(int type, String identifier) {
        return type + "|" + (identifier == null ? "" : identifier);
    }
}
