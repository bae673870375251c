/*
 * Completes a sign-in by copying the response value into the client's session and unescaping the
 * user name. init attaches the response to the base task with no owner.
 */
package com.teltatra.itemservice;

import com.teltatra.async.tasks.ConstraintBase;
import com.teltatra.async.tasks.CheckedWorldOwnerTask;

public class SignInCall extends CheckedWorldOwnerTask {

    @Override
    public boolean isSync() {
        // The assignment is unconditional, so a null value leaves the client signed out.
        session.session = value;

        // The user name arrives XML-escaped.
        if (session.session != null) {
            if (session.session.user != null) {
                session.session.user.userName = XmlEscape.unescapeXml(session.session.user.userName);
            }
        }

        return true;
    }

    public final SignInCall init(ServiceClient client, ConstraintBase response) {
        super.attach(response, null);

        session = client;

        return this;
    }

    public ServiceClient session;

    public static SignInCall create(ServiceClient client, ConstraintBase response) {
        SignInCall result = new SignInCall();
        return result.init(client, response);
    }
}
