/*
 * create returns a new instance after running the inherited self() on it; the class adds no fields
 * or methods of its own.
 */
package com.teltatra.app.level.data.net.reply.hud;

import com.teltatra.ui.BaseProps;

/**
 * Props of the MSP sign-in dialog. They carry no keys; LevelController.openDialog keeps the
 * dialog's own style sheet when it is opened with these.
 */
public class MspSignInProps extends BaseProps {
    public static MspSignInProps create() {
        return (MspSignInProps) new MspSignInProps().self();
    }
}
