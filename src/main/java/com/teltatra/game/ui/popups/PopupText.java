/*
 * A short-lived text popup with an optional icon. It starts at the screen position of a world
 * point and slides toward a currency icon in a menu. initialize picks the target and builds two
 * tweens, update ages it and moves it along them, and draw shows it until age reaches 2.0. dismiss
 * commits the source.
 */
package com.teltatra.game.ui.popups;

import com.teltatra.game.scene.play.world.entities.shots.Ammo;
import com.teltatra.game.scene.play.world.view.Camera;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.game.StateIds;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TextLayout;
import com.teltatra.config.ConfigDefaults;
import com.teltatra.level.ui.LevelController;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.math.Tween;
import com.teltatra.math.Vec2;
import com.teltatra.ui.style2.Widget;

public class PopupText {

    public String text;
    public int iconId;
    public float age;
    public float posX;
    public float posY;

    public float scale;
    public float mAlpha;
    public Tween slideX;
    public Tween slideY;

    public Ammo source;

    /**
     * Hold the x and y of the slide target: the centre of the menu icon, or 110 scaled units on
     * each axis when the icon is absent.
     */
    public float iconWidth;
    public float iconHeight;

     public final boolean isFinished()
     {
         return age >= 2.0f;
     }

    public static PopupText create(Ammo source, float worldX, float worldY, String msg, int icon) 
    {
        return new PopupText().initialize(source, worldX, worldY, msg, icon);
    }
    
    public final void draw(Camera camera) {
        if (age < 2.0f) {
            // The text sits 40 scaled units left of posX and the icon the same distance right,
            // both multiplied by scale.
            TextLayout.drawString(-303980165, text, posX - 40 * ConfigDefaults.scaleFactor * scale, posY, scale, scale, 0, mAlpha, 0, 0xFFFFFFFF, 2, 3);
            if (iconId != 0) {
                SpriteRenderer.drawSpriteById(iconId, posX + 40 * ConfigDefaults.scaleFactor * scale, posY, false, 0.0f, mAlpha, scale, scale);
            }
        }
    }

     public final PopupText initialize(Ammo source, float worldX, float worldY,
            String text, int iconId) {
            
        this.source = source;
        // The menu with this id must exist, since findView is called on it directly; source must
        // also be non-null.
        SizeLimitedBox menu = LevelController.findById(-1521425300);
        Widget currencyEnd ;
        if (source.hasShots()) {
            currencyEnd = menu.findView("SoftCurrencyIcon");
        } else {
            currencyEnd = menu.findView("FameIcon");
        }
        if(currencyEnd!=null){
            iconWidth = currencyEnd.getAbsoluteX() + currencyEnd.contentWidth / 2.0f;
            iconHeight = currencyEnd.getAbsoluteY() + currencyEnd.contentHeight / 2.0f;
        }else{
            iconWidth = 110 * ConfigDefaults.scaleFactor;
            iconHeight = 110 * ConfigDefaults.scaleFactor;
        }

        //screen coordinate of the popup
        Vec2 screenPos = GameWorld.worldToScreen( worldX, worldY);
        
        posX = screenPos.x;
        posY = screenPos.y;
        
        this.text = text;
        this.iconId = iconId;

        // This makes the font's line height equal menuStateId2.
        scale = StateIds.menuStateId2 / TextLayout.getFont(-303980165).lineHeight;

        mAlpha = 1.0f;
        // Both tweens run from the starting screen position to the target with duration 2.0, the
        // same value that isFinished uses as the lifetime.
        slideX = Tween.create(this.posX, iconWidth, 2.0f, 1);
        slideY = Tween.create(this.posY, iconHeight, 2.0f, 1);
        return this;
    }

     public final void update() {
        age += FrameTimer.smoothedDelta;
        slideX.update();
        slideY.update();
        posX = slideX.currentValue;
        posY = slideY.currentValue;
    }

     public final void dismiss() {
        source.commit();
    }

}
