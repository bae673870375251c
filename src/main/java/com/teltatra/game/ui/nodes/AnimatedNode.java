/*
 * Displays a sprite animation inside a widget, scaled to fit the space it is measured with. The
 * first measure pass creates the sprite from spriteName or spriteId. Later passes derive a uniform
 * scale and pivot offsets from the sprite size, padding and alignment, and draw uses them while
 * advancing the sprite each frame. update flags the node finished once the sprite completes and
 * refreshes it a single time.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.app.scene.Sprite;
import com.teltatra.ui.style2.Widget;

public class AnimatedNode extends Widget {

    public static AnimatedNode create() 
    {
        return new AnimatedNode().initAnimatedNode();
    }
    
    
    public AnimatedNode(){
    }
    
    /**
     * Null until measure finds a non-zero id; all sprite work is skipped while it is null.
     */
    public Sprite animation;
    public int spriteId;
    public String spriteName;
    public int frame;
  
    public boolean finished;
    
    @Override
    public void update() {
        super.update();
        if (animation != null && !finished) {
            if (animation.isComplete()) {
                finished = true;
                this.refreshAll(true, true, true);
            }
        }
    }
    
    /**
     * Set by measure from the loaded sprite and read by draw; they stay zero until a measure pass
     * runs with the sprite already loaded.
     */
    public float scale;
    public float offsetX;
    public float offsetY;
    
    @Override
    public void measure(float maxWidth, float maxHeight) {
        super.measure(maxWidth, maxHeight);
        if (animation == null) {
            // A non-empty name is resolved to an id and overrides any spriteId set directly.
            if (!StringUtils.isEmpty(spriteName)) {
                spriteId = resolveInt(spriteName);
            }
            if (spriteId != 0) {
                animation = Sprite.create(spriteId);
                animation.setFrame(frame, true);
            }
        } else {
            // Sizing from the sprite begins only on a measure call after the one that created it;
            // on the creating pass the size stays as super.measure left it.
            float currentWidth = animation.getWidth();
            float currentHeight = animation.getHeight();
            
            // alignment 0 takes the whole available size
            if (horizontalAlign == 0) {
                this.width = maxWidth;
            } else {
                this.width = currentWidth;
            }

            if (verticalAlign == 0) {
                this.height = maxHeight;
            } else {
                this.height = currentHeight;
            }

            float myWidth = MathUtils.minFloat(this.width + this.paddingLeft + this.paddingRight, maxWidth);
            float myHeight = MathUtils.minFloat(this.height + this.paddingTop + this.paddingBottom,maxHeight);
            float maxPadding = MathUtils.maxFloat(this.paddingLeft + this.paddingRight,this.paddingTop + this.paddingBottom);
            // Taking the smaller of the two fits keeps the aspect ratio. Example: sprite 100x50,
            // padding 10 on every side, both alignments 0, space 300x200: myWidth 300, myHeight
            // 200, maxPadding 20, scale min(2.8, 3.6) = 2.8, final size 300x160.
            scale = (myWidth - maxPadding) / currentWidth;
            scale = MathUtils.minFloat(scale, (myHeight - maxPadding) / currentHeight);
            width = currentWidth * scale + this.paddingLeft + this.paddingRight;
            height = scale * currentHeight + this.paddingTop + this.paddingBottom;
            
            offsetX = -animation.pivotX * scale;
            offsetY = -animation.pivotY * scale;
        }
    }
    
    @Override
    public void draw(boolean clear) {
        if (animation != null) {
            animation.update(FrameTimer.smoothedDelta);
            // With before-handlers registered, the sprite still advances but is not painted here.
            if (getBeforeHandlers().length == 0) {
                animation.draw(getAbsoluteX() + offsetX, getAbsoluteY() + offsetY, scale, 1.0f, 0.0f, false);
            }
        }
        super.draw(clear);
    }
    
    public final AnimatedNode initAnimatedNode()
    {
        this.initDefaults();
        finished = false;
        return this;
    }
        
}
