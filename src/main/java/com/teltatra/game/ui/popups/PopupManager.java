/*
 * Owns the live PopupText instances: spawn adds one, update advances each and drops those whose
 * lifetime is over, and draw paints the rest with the world camera.
 */
package com.teltatra.game.ui.popups;

import com.teltatra.game.scene.play.world.entities.shots.Ammo;
import com.teltatra.game.scene.play.world.view.Camera;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.collections.OctonaryArrayList;

public class PopupManager{

    public OctonaryArrayList popups;
    public static PopupManager create() 
    {
        return new PopupManager().initialize();
    }
    
    
    public final void spawn(Ammo source, float worldX, float worldY, String text, int icon) {
        popups.add(PopupText.create(source, worldX, worldY, text, icon));
    }

    public final void update() {
        int s = popups.getSize();
        for (int i = 0; i < s; i++) {
            PopupText p = popups.get(i);
            p.update();
            // A finished popup is dismissed before removal, which commits its source; i steps back
            // and the size is re-read so the entry that slides into slot i is not skipped.
            if (p.isFinished()) {
                p.dismiss();
                popups.removeAt(i);
                i--;
                s = popups.getSize();
            }
        }
    }

    public final void draw() { 
        Camera camera = GameWorld.camera;
        for (int i = 0; i < popups.getSize(); i++) {
            popups.get(i).draw(camera);
        }
    }

    public final PopupManager initialize() {
        popups = OctonaryArrayList.create();
        return this;
    }
}
