/*
 * Stateless drawing helpers for popups: a counter icon with a fill bar, a badge with icon, label
 * and fill bar, and a full-width strip. Each fill covers only the first barLength fraction of the
 * width, where 0 is empty and 1 is full; sprite fills are limited by a clip rectangle.
 */
package com.teltatra.game.ui.popups;

import com.teltatra.a.f.game.StateIds;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TextLayout;
import com.teltatra.config.ConfigDefaults;
import com.teltatra.rfnative.rflib.GraphicsHelper;
import com.teltatra.rfnative.rflib.Renderer;

public class PopupDrawing {

    public static void drawCounter(float x, float y,float scale, int count,float barLength) 
    {
        // Counts 0 to 4 draw the background, the clipped fill and a digit sprite. Negative counts
        // get the background and fill but no digit. Counts of 5 or more draw a single other
        // sprite, centred on x.
        if(count<5){
            float    spX= SpriteRenderer.getSpriteX(812146378)* scale;
            float    spY = SpriteRenderer.getSpriteY(812146378)* scale;

            SpriteRenderer.drawSpriteById(812146378, x - spX / 2, y, false, 0, 1, scale, scale);
            // A fill width that truncates to 0 skips the fill; a sprite 200 wide with barLength
            // 0.004 gives 0.8, so nothing is drawn.
            if ((int) (spX * barLength)>0) {
                Renderer.setClip((int) (x - spX / 2), (int) (y - SpriteRenderer.getSpriteScaleY(812146378) * spY), (int) (spX * barLength), (int) (spY));
                SpriteRenderer.drawSpriteById(1087696792, x - spX / 2, y, false, 0, 1, scale, scale);
                Renderer.resetClip();
            }
            if(count>=0){
                int id = 101794606;
                switch (count) {
                case 0:
                    id = (1897296824);
                    break;
                case 1:
                    id = (101794606);
                    break;
                case 2:
                    id = (-1625812332);
                    break;
                case 3:
                    id = (-400612862);
                    break;
                case 4:
                    id = (1987819425);
                    break;
            }
                SpriteRenderer.drawSpriteById(id, x, y, false, 0, 1, scale, scale);
            }
            
        }else{
            SpriteRenderer.drawSpriteById(-230785923, x-SpriteRenderer.getSpriteX(-230785923) * scale / 2, y, false, 0, 1, scale, scale);
        }
        
        
    }

    public static void drawLabeledBadge(String text,float barLength,  float x, float y, float scale, float alpha,boolean align,int id)
    {
        int inActiveID  = 991937950;
        int iconID      = -414788279;
        int bgID        = 861017999;
        // id picks the fill, icon and background sprites; any value other than 0, 1 or 2 uses the
        // default set.
        switch (id) {
            case 0:   
                inActiveID      = 991937950;
                iconID          = -414788279;
                bgID            = 861017999;
                break;
            case 1:
                    inActiveID = 991937950;
                    iconID = 226647701; 
                    bgID = 861017999;
                     break; 
            case 2:
                    inActiveID = 991937950;
                    iconID = -1705405777;
                    bgID = 308120820;
                    break; 
            default:
                inActiveID      = -582343487;
                iconID          = -1705405777;
                bgID            = 99568064;
                break;
        }
        
        float bgWidth = SpriteRenderer.getSpriteX(bgID) * scale;
        float bgHeight = SpriteRenderer.getSpriteY(bgID) * scale;
        // With align set, the badge is centred on the given point, and x is then moved right by
        // 0.12 of the icon's scaled width.
        if(align){
           
            x -= bgWidth/2.0f -  SpriteRenderer.getSpriteX(iconID)*0.3f*0.4f*scale;
            y -= bgHeight/2.0f;
        }
       
        SpriteRenderer.drawSpriteById(bgID, x,  y , false, 0, alpha,scale,scale);
        if ((int) (bgWidth * barLength)>0) {
            Renderer.setClip((int) (x), (int) (y), (int) (barLength * bgWidth), (int) (bgHeight));
            SpriteRenderer.drawSpriteById(inActiveID, x, y, false, 0, alpha,scale,scale);
            Renderer.resetClip();
        }
        
        
        SpriteRenderer.drawSpriteById(iconID, x,  y + bgHeight / 2, false, 0,1.0f,scale*0.4f,scale*0.4f);
        // This makes the font's line height equal menuStateId2 times scale; the label is drawn at
        // the badge's centre point.
        float textScale = StateIds.menuStateId2/TextLayout.getFont(-303980165).lineHeight * scale;
        TextLayout.drawString(-303980165, text,
                    x + bgWidth/2.0f,  y + bgHeight / 2,
                    textScale, textScale,  0, alpha, 0, -1,1,2);
    }
    
    public static void drawBar(float barLength, float alpha){
       // Height is 40 scaled units, e.g. 60 at a scaleFactor of 1.5; the strip ends at
       // DeviceInfo.lastStatus and spans DeviceInfo.pendingCount.
       int barHeight = (int) (40*ConfigDefaults.scaleFactor);
       GraphicsHelper.setColor(0x0);
       GraphicsHelper.setAlpha(alpha);
       GraphicsHelper.fillRect(0.0f, DeviceInfo.lastStatus-barHeight, DeviceInfo.pendingCount, barHeight);
       GraphicsHelper.setColor(0x99d9);
       GraphicsHelper.fillRect(0.0f, DeviceInfo.lastStatus-barHeight, DeviceInfo.pendingCount*barLength, barHeight);
       // Alpha goes back to 1 so later drawing is not faded by this bar.
       GraphicsHelper.setAlpha(1.0f);
    }
    
}
