/*
 * Holds the layout, styling, visibility and fade state of one node in a tree of widgets, linked to
 * its parent and owner through weak references. Each frame, update first settles state against the
 * owner and re-evaluates the visibility, enabled and focus expressions. It then re-measures and
 * re-lays out the widget once its parent is no longer dirty, and finally advances the fade phase
 * or ticks child rules. Text, numbers and flags written as "{...}" expressions are resolved
 * through a style sheet found on this widget or its nearest ancestor. Drawing runs lazily resolved
 * before and after handlers between dispatcher notifications, and skips hidden, focused, empty or
 * clipped widgets.
 */
package com.teltatra.ui.style2;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.DecenaryArrayList;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.TouchTracker;
import com.teltatra.ui.BaseProps;
import com.teltatra.ui.EventDispatcher;
import com.teltatra.ui.Handler;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ResourceCache;

import com.teltatra.ui.component.Attributes;
import com.teltatra.ui.component.Component;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.a.h.pages.ScissorStack;
import com.teltatra.a.h.pages.TouchPoint;
import com.teltatra.rfnative.rflib.GraphicsHelper;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.WeakRef;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Widget {
   
   /**
    * When set, for every widget resolveText and expandTemplate yield an empty string, resolveInt
    * and resolveFloat return 0, and resolveBoolean returns false.
    */
   public static boolean bindingDisabled = false;
   /**
    * When set, resolveStyle returns the reused attributes right after resetting their text,
    * without merging base, parent or child styles.
    */
   public static boolean styleLocked = false;

   /**
    * When set, draw outlines each drawn widget's content area in magenta at full alpha.
    */
   public static boolean debugBounds = false;

   /**
    * Raw name; when isDynamic is true, getName returns it resolved through the style sheet
    * instead.
    */
   public String name;
   
   // Set when the name is a binding expression that is resolved on every lookup.
   public boolean isDynamic = false;
   
   /**
    * Parent and owner are stored weakly and read back through getParent and getOwner, which cast
    * the stored object.
    */
   public WeakRef parentLinks = WeakRef.create();
   public WeakRef ownerLinks = WeakRef.create();
   /**
    * Child rules, ticked in the active phase, passed through in resolveStyle and removed by name;
    * replaceRule clears them.
    */
   public DecenaryArrayList children = DecenaryArrayList.create();
   public DecenaryArrayList overlays = DecenaryArrayList.create();
   public Handler[] beforeHandlers;
   public Handler[] afterHandlers;
   
   /**
    * update resets it to 0 when the owner is not deferred and it is 1 or 2, or when the owner is
    * deferred and it is 3; setState copies the old value into previousState.
    */
   public int state;
   public int previousState;
   /**
    * Returned by getResolvedState when the name is not dynamic.
    */
   public int fallbackState;
      
   public FrameStyle anchor;
      
   // Position of the content area, before the offsets are added.
   public float posX, posY;

   public String widthExpr;
   public String heightExpr;
   
   public String styleName;
   public BaseProps styleSheet;
   
   public String visibleExpr;
   public boolean hiddenByExpr;
   /**
    * isHidden is true when either hiddenFlag or hiddenByExpr is set.
    */
   public boolean hiddenFlag;
   public String enabledExpr;
   public boolean enabledByExpr;
   /**
    * isDisabled is true when either disabledFlag or enabledByExpr is set.
    */
   public boolean disabledFlag;
   public String focusExpr;
   public boolean focusedFlag;
   /**
    * isFocused is true when either forcedFlag or focusedFlag is set; focused widgets measure to
    * zero and skip layout math, fading and drawing.
    */
   public boolean forcedFlag;
   
   //   Alpha and fade timing variables for the module's life cycle.
   public float opacity;
   /**
    * Used by advanceOpacity as the divisor of FrameTimer.smoothedDelta; a value of zero or less
    * makes startFadeIn and startFadeOut skip the fade.
    */
   public float fadeInTime;
   public float fadeOutTime;
   
   //   Margin offsets specified via style, and any additional in-script shifting that also applies.
   public float marginX, shiftX;
   /**
    * getOffsetX and getOffsetY sum margin and shift; these offsets move the absolute position but
    * are not used by layoutTo.
    */
   public float marginY, shiftY;
   
   //   Padding, stored separately from margins.
   public float paddingLeft, paddingTop;
   public float paddingRight, paddingBottom;
   
   //   Content alignment values: 0 start, 2 centre, 3 end
   public int horizontalAlign;
   /**
    * Values other than 2 and 3 leave the content at the start edge in layoutTo; measure fills the
    * box only when the value is 0 and no size expression is set.
    */
   public int verticalAlign;
   
   //   Dimensions:
   //   targetWidth, targetHeight describe the outer bounds given to the widget
   //   width, height describe its measured size, including padding
   //   contentWidth, contentHeight is the laid out size within the padded bounds, used for drawing
   public float width, contentWidth;
   public float height, contentHeight;
   public float targetWidth, targetHeight;
   
   // Handler names, resolved lazily, and values for the {0}..{9} placeholders
   public String[] beforeHandlerNames;
   public String[] afterHandlerNames;
   /**
    * Read by expandTemplate: a placeholder {d} looks up argIndices[d] in StringTable, so the array
    * needs an entry for each digit used; when it is null the placeholder is kept verbatim.
    */
   public int[] argIndices;
   
   //   Scripts run on enter and exit events
   public String[] onEnterScripts;
   public String[] onExitScripts;

   /**
    * Dirty flags ask update for a new measure or layout; pending flags are raised when measure or
    * layoutTo finishes and are cleared whenever the matching dirty flag is set.
    */
   public boolean sizeDirty, positionDirty;
   public boolean pendingSize, pendingPlacement;
   
   public int pendingCount;
   
   // Reused result of resolveStyle
   public Attributes resolvedValue;
   
   /**
    * localBounds.valid acts as a recompute request: setters set it true, and getResolvedBounds
    * recomputes and then sets it false. targetBounds keeps the last box given to layoutTo so
    * update can re-run measure and layout with it.
    */
   public TouchPoint localBounds = TouchPoint.create(), parentBounds, targetBounds = TouchPoint.create();

   /**
    * 0 fading in, 1 active, 2 fading out; create and reset start in 1 with full opacity.
    */
   public int phase;

   /**
    * Separators for the arguments inside parentheses in applyScripts; only resetStatics assigns
    * it, to a single comma.
    */
   public static char[] listSeparators;
   
   /**
    * Returns a new widget already in the active phase at full opacity.
    */
   public static Widget create() {
      return new Widget().initDefaults();
   }
   
   public final Widget initDefaults() {
      phase = 1;
      opacity = 1f;
      return this;
   }
   
   /**
    * Puts phase and opacity back to the active state without touching layout, names or links.
    */
   public void reset() {
      phase = 1;
      opacity = 1f;
   }
   
   public void onLayoutComplete() { }
   
   public final float setPosX(float posX) {
      this.posX = posX;
      return posX;
   }
   
   public final float setPosY(float posY) {
      this.posY = posY;
      return posY;
   }
   
   /**
    * Marks the local bounds for recompute, since the shift changes the absolute position used by
    * getResolvedBounds.
    */
   public float setShiftX(float shiftX) {
      this.shiftX = shiftX;
      localBounds.valid = true;
      return shiftX;
   }
   
   public float setShiftY(float  shiftY) {
      this.shiftY = shiftY;
      localBounds.valid = true;
      return shiftY;
   }
   
   /**
    * With padding 10 on the left and 5 on the right, a width of 100 becomes 85.
    */
   public final float subtractHorizontalPadding(float width) {
      return width - paddingLeft - paddingRight;
   }
   
   public final float subtractVerticalPadding(float height) {
      return height - paddingTop - paddingBottom;
   }
   
   /**
    * Adds the left padding, not marginX; layoutTo uses it to find the left edge of the content.
    */
   public final float addLeftMargin(float posX) {
      return paddingLeft + posX;
   }

   public final float addTopMargin(float posY) {
      return paddingTop + posY;
   }
   
   /**
    * Uses widthExpr, so a percentage is taken of sizingBasis and a plain number is scaled, as in
    * parseDimension.
    */
   public float resolveWidth(float sizingBasis) {
      return parseDimension(widthExpr, sizingBasis);
   }
   
   public float resolveHeight(float sizingBasis) {
      return parseDimension(heightExpr, sizingBasis);
   }
   
   /**
    * Linear scan from startIndex; returns -1 when startIndex is at or past the end or the char
    * does not occur.
    */
   public final int indexOfChar(String text, char c, int startIndex) {
      int length = text.length();
      while (startIndex < length) {
         if (text.charAt(startIndex) == c) {
            return startIndex;
         }
         startIndex += 1;
      }
      return -1;
   }
   
   /**
    * Fills the reused resolvedValue with the given text, replaces it by baseStyle if one is given,
    * lets the parent chain resolve it recursively when mergeParent is true, and finally passes it
    * through each child's measure in order. The result is the last object returned, which need not
    * be the original instance, and it is also kept in resolvedValue.
    */
   public final Attributes resolveStyle(String value, boolean mergeParent, Attributes baseStyle) {
      if (resolvedValue == null) {
         resolvedValue = Attributes.of(value);
      } else {
         resolvedValue.resetText(value);
      }
      if (styleLocked) {
         return resolvedValue;
      }
      if (baseStyle != null) {
         resolvedValue = baseStyle;
      }
      if (mergeParent && getParent() != null) {
         resolvedValue = getParent().resolveStyle(value, true, resolvedValue);
      }
      // Children run after the parent merge, so each child receives the parent's contribution.
      for (int i = 0; i < children.getSize(); i += 1) {
         resolvedValue = children.get(i).measure(resolvedValue);
      }
      
      return resolvedValue;
   }
   
   /**
    * Stores the owner weakly; update later reads its deferred flag to reset state.
    */
   public final com.teltatra.ui.Widget attachOwner(com.teltatra.ui.Widget incomingOwner) {
      ownerLinks.set(incomingOwner);
      return incomingOwner;
   }
   
   public void addRule(Component rule) {
      children.add(rule);
   }
   
   public void applyEvent(PageSwipeHandler toProcess) {
      PageSwipeHandler.handleSwipe(toProcess, this);
   }
   
   /**
    * With needsTravelThisFrame the same flags are applied to every ancestor up to the root first,
    * so a parent turns dirty along with this widget and update waits for it. Setting a dirty flag
    * also clears the matching pending flag.
    */
   public final void refreshAll(boolean affectsSizing, boolean affectsPosition, boolean needsTravelThisFrame) {
      if (needsTravelThisFrame) {
         if (getParent() != null) {
            getParent().refreshAll(affectsSizing, affectsPosition, true);
         }
      }
      setSizeDirty(affectsSizing);
      setPositionDirty(affectsPosition);
      localBounds.valid = true;
   }
   
   // Runs the given scripts:
   //   scripts: panel names, each optionally followed by arguments in parentheses
   //   scriptsIndex: the touch point the panels are applied at, -1 for none
   //   pageSwipeHandler: locked once a repeatable panel has run
   public void applyScripts(String[] scripts, int scriptsIndex, PageSwipeHandler pageSwipeHandler) {
      // Nothing runs without scripts, without a touch point, or once a repeatable panel has locked
      // touch on this handler.
      if (scripts == null || scriptsIndex == -1 || pageSwipeHandler.touchLocked) {
         return;
      }

      for (int i = 0; i < scripts.length; i += 1) {
         String script = scripts[i];
         if (StringUtils.stringEqualsNullSafe(script, null)) {
            continue;
         }         
         // Placeholders are expanded before splitting, so "{0}" inside the arguments resolves
         // through argIndices.
         script = expandTemplate(script);

         // Each script gets its own offset at the coordinates of the touch point.
         Offset creationOffset = Offset.create(TouchTracker.getPointX(scriptsIndex), TouchTracker.getPointY(scriptsIndex));
         int openParenthesis = StringUtils.indexOfChar(script, '(');
         if (openParenthesis != -1) {
            // Arguments run from after the first "(" up to the first ")"; for "Slide(a,b)" they
            // are "a,b", split by listSeparators into "a" and "b", and the panel name becomes
            // "Slide".
            String argString = StringUtils.substringLength(script, openParenthesis + 1, StringUtils.indexOfChar(script, ')') - openParenthesis - 1);
            if (argString.length() > 0) {
               creationOffset.tags = StringUtils.splitOnAny(argString, listSeparators);
            }
            for (int j = 0; j < creationOffset.tags.length; j += 1) {
               // Tags that are still whole binding expressions after the first expansion are
               // expanded once more.
               if (isBindingExpression(creationOffset.tags[j])) {
                  creationOffset.tags[j] = expandTemplate(creationOffset.tags[j]);
               }
            }
            script = StringUtils.substringLength(script, 0, openParenthesis);
         }

         // Unknown panel names are skipped silently.
         Panel panel = Panel.find(script);
         if (panel != null) {
            panel.applyStyle(this, creationOffset);
            
            if (panel.isRepeatable()) {
               pageSwipeHandler.lockTouch();
            }
            // Compared by reference, so enter and exit notifications fire only when the array
            // passed in is this widget's own onEnterScripts or onExitScripts field.
            if (scripts == onEnterScripts) {
               EventDispatcher.notifyEnter(this);
            }
            else if (scripts == onExitScripts) {
               EventDispatcher.notifyExit(this);
            }
         }
      }
   }
   
   // Advances the opacity by the normalized timedelta in the indicated direction
   public final boolean advanceOpacity(float period, int direction) {
      // Each call moves opacity by smoothedDelta divided by period in the given direction; with
      // period 0.5 and a delta of 0.1 that is 0.2 per call, five calls from 0 to 1. A period of 0
      // moves a full step at once.
      opacity += ((period == 0) ? 1 : FrameTimer.smoothedDelta / period) * direction;
      // Returns false once the end in the moving direction is reached, clamping any overshoot into
      // 0 to 1; returns true while the fade still runs.
      if ((direction < 0 && opacity <= 0) || (direction > 0 && opacity >= 1)) {
         if (opacity > 1) {
            opacity = 1;
         } else if (opacity < 0) {
            opacity = 0;
         }
         return false;
      } else {
         return true;
      }
   }
   
   /**
    * Compares against the resolved name, so a dynamic name matches its current value.
    */
   public Widget ifNameMatches(String name) {
      if (StringUtils.stringEqualsNullSafe(name, this.getName())) {
         return this;
      }
      else {
         return null;
      }
   }
   
   // Sets the name and records whether it is a binding expression.
   public final String setName(String name) {
      this.name = name;
      isDynamic = isBindingExpression(this.name);
      return name;
   }

   public String setStyleName(String styleName) {
      this.styleName = styleName;
      return styleName;
   }
   
   // Removes every child whose name equals the given one.
   public void removeChildrenNamed(String name) {
      // Stepping i back after a removal makes the loop re-check the element that shifted into the
      // same slot.
      for (int i = 0; i < children.getSize(); i += 1) {
         if (StringUtils.stringEquals(children.get(i).describe(), name)) {
            children.removeAt(i);
            i -= 1;
         }
      }
   }

   /**
    * Only whole "{...}" expressions are localized; plain text, partial braces and null pass
    * through unchanged, and nothing changes without a style sheet.
    */
   public final String resolveText(String text) {  
      if (bindingDisabled) {
         text = "";
      }
      if (StringUtils.stringEqualsNullSafe(text, null)) {
         // Do nothing
      }
      else if (isBindingExpression(text)) {
         BaseProps styleSheet = getStyleSheet();
         if (styleSheet != null) {
            text = styleSheet.localize(text);
         }
      }
      return text;
   }
   
   /**
    * Copies the text outside braces and replaces each "{...}" group: a digit after the brace
    * selects an argument, anything else goes through resolveText. For "a{0}b{x}" with argIndices
    * {7}, the result is "a", string-table entry 7, "b", then the localized "{x}". An unclosed "{"
    * and everything after it are copied unchanged.
    */
   public final String expandTemplate(String str) {  
      if (bindingDisabled) {
         return "";
      }
      if (StringUtils.stringEqualsNullSafe(str, null)) {
         return str;
      }
      int left = StringUtils.indexOfChar(str, '{');
      if (left == -1) {
         return str;
      } else {
         CharBuffer expandedStrBuf = CharBuffer.withCapacity(str.length());
         expandedStrBuf.append(StringUtils.substringLength(str, 0, left));
         int nameLen = str.length();
         int right = indexOfChar(str, '}', left);
         while (true) {
            if (right == -1) {
               expandedStrBuf.append(StringUtils.substringLength(str, left, nameLen - left));
               break;
            } else {
               String tempName = StringUtils.substringLength(str, left, right + 1 - left);
               // Only the first character after the brace is read, so "{12}" uses index 1.
               if (isDigit(tempName.charAt(1))) {
                  if (argIndices != null) {
                     // An argument placeholder, replaced by its value from the string table
                     int index = tempName.charAt(1) - '0';
                     expandedStrBuf.append(StringTable.lookup(argIndices[index]));
                  }
                  else {
                     // Otherwise, leave it as is for now
                     expandedStrBuf.append(tempName);
                  }
               } else {
                  expandedStrBuf.append(resolveText(tempName));
               }
               left = indexOfChar(str, '{', right);
               if (left == -1) {
                  expandedStrBuf.append(StringUtils.substringLength(str, right + 1, nameLen - right - 1));
                  break;
               } else {
                  expandedStrBuf.append(StringUtils.substringLength(str, right + 1, left - right - 1));
                  right = indexOfChar(str, '}', left);
               }
            }
         }
         
         str = expandedStrBuf.asString();
      }
      return str;
   }

   public final boolean isDigit(char c) {
      return c >= '0' && c <= '9';
   }
      
   // Evaluates the value through the style sheet and interprets it as an int.
   public final int resolveInt(String value) {  
      int result = 0;
      if (bindingDisabled) {
         // Do nothing
      } else {
         BaseProps styleSheet = getStyleSheet();
         // A style sheet, when present, evaluates every non-blank value, plain numbers included;
         // without one, only non-expression text is parsed and expressions give 0. Blank values
         // give 0.
         if (!StringUtils.isBlank(value)) {
            if (styleSheet != null) {
               result = styleSheet.intValueOf(value);
            } else if (!isBindingExpression(value)) {
               result = ValueConverter.parseInt(value);
            }
         }
      }
      return result;
   }
   
   // Evaluates the value through the style sheet and interprets it as a float.
   public final float resolveFloat(String value) {  
      float result = 0.0f;
      if (bindingDisabled) {
         // Do nothing
      } else {
         BaseProps styleSheet = getStyleSheet();
         if (!StringUtils.isBlank(value)) {
            if (styleSheet != null) {
               result = styleSheet.floatValueOf(value);
            } else if (!isBindingExpression(value)) {
               result = ValueConverter.parseFloat(value);
            }
         }
      }
      return result;
   }
   
   // Returns whether the style sheet has the key; a leading "{!" negates the result.
   public final boolean resolveBoolean(String value) {
      // "{!name}" is rewritten to "{name}" and the lookup negated; without a style sheet the
      // result is false, or true when negated.
      boolean result = true;
      if (bindingDisabled) {
         result = false;
      } else {
         BaseProps styleSheet = getStyleSheet();
         boolean inherit = false;
         if (!StringUtils.startsWith(value, "{!")) {
         } else {
            value = StringUtils.concatNonEmpty("{", StringUtils.substringFrom(value, 2));
            inherit = true;
         }
         boolean exists = styleSheet != null && styleSheet.hasKey(value);
         result = inherit? !exists : exists;
      }
      return result;
   }
   
   /**
    * Leaves the given component as the only child.
    */
   public void replaceRule(Component newRootModule) {
      children.clear();
      children.add(newRootModule);
   }
   
   public final void setStyleSheet(BaseProps newStyleSheet) {  
      this.styleSheet = newStyleSheet;
   }

   /**
    * Enter scripts use the entered page id and exit scripts the dragged page id as touch point
    * indices; exit scripts are skipped if an enter panel locked touch.
    */
   public void applyEventScripts(final PageSwipeHandler pageSwipeHandler) {
      applyScripts(onEnterScripts, pageSwipeHandler.enterPageId, pageSwipeHandler);
      applyScripts(onExitScripts, pageSwipeHandler.dragPageId, pageSwipeHandler);               
   }

   public final int setState(int state) {
      previousState = getState();
      this.state = state;
      return state;
   }

   public final int setFallbackState(int fallbackState) {
      this.fallbackState = fallbackState;
      return fallbackState;
   }

   /**
    * Always records the box in targetBounds so update can repeat the layout later.
    */
   public void layoutTo(float posX, float posY, float width, float height) {     
      targetBounds.x = posX; 
      targetBounds.y = posY;
      targetBounds.width = width;
      targetBounds.height = height;
      
      // A focused widget takes the box origin as its position and collapses its content to zero.
      if (isFocused()) {
         setPosX(posX);
         setPosY(posY);         
         contentWidth = 0;
         contentHeight = 0;
         
         setPositionDirty(false);
         pendingPlacement = true;
      } else {
         targetWidth = width;
         targetHeight = height;
         
         float addLeft = addLeftMargin(posX);
         float addTop = addTopMargin(posY);
         
         // Inset the incoming bounding box by the padding amount
         width = subtractHorizontalPadding(width);
         height = subtractVerticalPadding(height);
         
         // Content is the smaller of the inner box and the measured size. For a box 100 wide,
         // padding 10 and 10 and a measured width of 50, the inner width is 80, content is 50, and
         // centring adds 15, giving posX equal to x + 10 + 15.
         contentWidth = MathUtils.minFloat(width, this.width);
         contentHeight = MathUtils.minFloat(height, this.height);
         
         if (horizontalAlign == 2) {
            addLeft += (width - contentWidth) * 0.5f;
         } else if (horizontalAlign == 3) {
            addLeft += width - contentWidth;
         }
         if (verticalAlign == 2) {
            addTop += (height - contentHeight) * 0.5f;
         } else if (verticalAlign == 3) {
            addTop += height - contentHeight;
         }
         
         this.posX = addLeft;
         this.posY = addTop;
         
         setPositionDirty(false);
         pendingPlacement = true;
         localBounds.valid = true;
      }
   }
   
   /**
    * Order matters: expressions can change focus, which returns early, and measure must run before
    * layoutTo because layout reads the measured width and height.
    */
   public void update() {
      
      if (getOwner() != null) {
         if (!getOwner().deferred && (getState() == 2 || getState() == 1)) {
            setState(0);
         }
         else if (getOwner().deferred && getState() == 3) {
            setState(0);
         }
      }
      
      refreshExpressions();
      
      // Focused widgets skip layout and fading.
      if (isFocused()) {
         return;
      }
      
      // Invoke measure with the targetBounds dimension set by the parent widget
      if (isSizeDirty() && getParent() != null && !getParent().isSizeDirty()) {
         // Waiting for a clean parent resolves a dirty chain from the top down over successive
         // updates; a widget without a parent is never re-measured here.
         measure(targetBounds.width, targetBounds.height); 
      }
      
      // Invoke layoutTo with the targetBounds position set by the parent widget
      if (isPositionDirty() && getParent() != null && !getParent().isPositionDirty()) {
         layoutTo(targetBounds.x, targetBounds.y, targetBounds.width, targetBounds.height);
      }
       
      // Phases: 0 fading in, 1 active, 2 fading out
      switch(phase) {
         case 0: {
            // When fade-in ends the widget becomes active; fade-out stays in phase 2 at opacity 0,
            // with no further transition here.
            if (!advanceOpacity(fadeInTime, 1)) {
               phase = 1;
            }
            break;
         }
         case 1: {
            int i = 0;
            while (i < children.getSize()) {
               children.get(i).tick();
               if (children.get(i).isFinished()) {
                  // A finished child is removed together with every other child of the same name;
                  // stepping the index back re-checks the slot.
                  removeChildrenNamed(children.get(i).describe());
                  i -= 1;
               }
               i += 1;
            }
            break;
         }
         case 2: {
            advanceOpacity(fadeOutTime, -1);
            break;
         }
      }
   }
   
   /**
    * With alignment 0 and no size expression the widget fills the box; otherwise the expression
    * decides, and an empty one gives 0, which leaves only the padding. Padding is then added and
    * the total clamped to the box: "50%" in a box of 200 with padding 10 and 10 gives 100 + 20 =
    * 120.
    */
   public void measure(float boxWidth, float boxHeight) {
            
      if (horizontalAlign == 0 && StringUtils.isEmpty(widthExpr)) {
         width = boxWidth;
      } else {
         width = resolveWidth(boxWidth);
      }
      if (verticalAlign == 0 && StringUtils.isEmpty(heightExpr)) {
         height = boxHeight;
      } else {
         height = resolveHeight(boxHeight);
      }
      
      width = MathUtils.minFloat(width + paddingLeft + paddingRight, boxWidth);
      height = MathUtils.minFloat(height + paddingTop + paddingBottom, boxHeight);
      
      // If an element is focused, it collapses down to nothing.
      if (isFocused()) {
         width = 0.0f;
         height = 0.0f;
      }

      setSizeDirty(false);
      pendingSize = true;
   }
   
   /**
    * Stores the parent weakly; style sheet, expression and layout lookups walk up through it.
    */
   public final Widget addParentLink(Widget newParent) {   
      parentLinks.set(newParent);
      return newParent;
   }

   public final String getName() {
      if (isDynamic) {
         return resolveText(name);
      } else {
         return name;
      }
   }
   
   // Amount to offset this widget from its laid out position.
   public float getOffsetX() { 
      return marginX + shiftX;
   }
   
   // Amount to offset this widget from its laid out position.
   public float getOffsetY() { 
      return marginY + shiftY;
   }
   
   public final float getAbsoluteX() {     
      return posX + getOffsetX();
   }
   
   public final float getAbsoluteY() { 
      return posY + getOffsetY();
   }
   
   /**
    * Overridable defaults: no children, focus accepted, not scrollable and not clipping.
    */
   public boolean canHaveChildren() { 
      return false;
   }
   
   public boolean acceptsFocus() {  
      return true;
   }
   
   /**
    * Only an actual change invalidates sizing and position up the whole parent chain.
    */
   public boolean setFocused(boolean focused) {
      if (focused != focusedFlag) {
         refreshAll(true, true, true);
      }
      focusedFlag = focused;
      return focused;
   }
   
   public boolean setForcedFlag(boolean forced) {
      forcedFlag = forced;
      return forced;
   }

   public boolean setEnabledByExpr(boolean enabled) {
      enabledByExpr = enabled;
      return enabled;
   }
   
   public boolean setDisabledFlag(boolean disabled) {
      disabledFlag = disabled;
      return disabled;
   }

   public boolean setHiddenFlag(boolean hidden) {
      hiddenFlag = hidden;
      return hidden;
   }

   public boolean setHiddenByExpr(boolean hidden) {
      hiddenByExpr = hidden;
      return hidden;
   }

   public String getDefaultScript() {
      return null;
   }
   
   /**
    * Runs from update before layout, so the flags read by layout and draw follow the current style
    * sheet.
    */
   public void refreshExpressions() {
      if (!StringUtils.isBlank(visibleExpr)) {
         boolean temp = resolveBoolean(visibleExpr);
         if (hiddenByExpr != temp) {
            setHiddenByExpr(temp);   
         }
         setHiddenByExpr(isHidden());
      }
      if (!StringUtils.isBlank(enabledExpr)) {
         boolean temp = resolveBoolean(enabledExpr);
         if (enabledByExpr != temp) {
            setEnabledByExpr(temp);   
         }
         setEnabledByExpr(isDisabled());
      }
      if (!StringUtils.isBlank(focusExpr)) {
         // The focus before evaluation is kept so that only a real change invalidates layout up
         // the chain.
         boolean stashed = isFocused();
         boolean temp = resolveBoolean(focusExpr);
         if (focusedFlag != temp) {
            setFocused(temp);   
         }
         setFocused(isFocused());
         // A change of focus invalidates the layout of this widget and its parents.
         if (isFocused() != stashed) {
            refreshAll(true, true, true);
         }
      }
   }

   /**
    * Null entries, left by names that found no handler, are skipped.
    */
   public void runAfterHandlers() {
      for (int i = 0; i < getAfterHandlers().length; i += 1) {
         if (getAfterHandlers()[i] != null) {
            getAfterHandlers()[i].update(this);
         }
      }
   }

   /**
    * notifyRelease fires even when drawing is skipped, notifyUpdate only after a full draw. Before
    * handlers run ahead of after handlers, and the flag lets a caller run the after handlers
    * separately through runAfterHandlers.
    */
   public void draw(boolean ignoreNoAfterHandlers) {
      EventDispatcher.notifyRelease(this);
      
      // Hidden, focused, empty or clipped widgets are not drawn
      if (isHidden() || isFocused()
          || this.contentWidth <= 0  || this.contentHeight <= 0 
          || !ScissorStack.intersectsElement(this)) {
         return;
      }
      
      for (int i = 0; i < getBeforeHandlers().length; i += 1) {
         if (getBeforeHandlers()[i] != null) {
            getBeforeHandlers()[i].update(this);
         }
      }
      
      if (!ignoreNoAfterHandlers) {         
         runAfterHandlers();
      }
      
      if (debugBounds) {
         GraphicsHelper.setColor(0xFF00FF);
         GraphicsHelper.setAlpha(1f);
         GraphicsHelper.drawRect(getAbsoluteX(), getAbsoluteY(), contentWidth, contentHeight);
      }

      EventDispatcher.notifyUpdate(this);
   }

   /**
    * With no fade-in time the widget becomes active at full opacity immediately.
    */
   public void startFadeIn(boolean simultaneous) {
      if (fadeInTime > 0) {
         phase = 0; 
         opacity = 0.0f;
      } else {
         phase = 1;
         opacity = 1.0f;
      }
   }

   /**
    * Always enters phase 2; with no fade-out time opacity drops to 0 at once, otherwise it starts
    * from 1.
    */
   public void startFadeOut(boolean simultaneous) {
      if (fadeOutTime > 0) {
         opacity = 1.0f;
      } else {
         opacity = 0.0f;
      }
      phase = 2;
   }

   public final boolean setSizeDirty(boolean sizeDirty) {
      this.sizeDirty = sizeDirty;
      if (this.sizeDirty) {
         this.pendingSize = false;
      }
      return sizeDirty;
   }

   public final boolean setPositionDirty(boolean positionDirty) {
      this.positionDirty = positionDirty;
      if (this.positionDirty) {
         this.pendingPlacement = false;
      }
      return positionDirty;
   }

   public final boolean isSizeDirty() {
      return sizeDirty;
   }
   
   public final boolean isPositionDirty() {
      return positionDirty;
   }
   
   public boolean isHidden() {  
      return hiddenFlag || hiddenByExpr;
   }

   public boolean isDisabled() {
      return disabledFlag || enabledByExpr;
   }

   public boolean isFocused() {
      return forcedFlag || focusedFlag;
   }
   
   public final int getState() { 
      return state;
   }
   
   /**
    * A dynamic name gives the hash of its current resolved value, so the result changes when the
    * binding does.
    */
   public final int getResolvedState() {
      if (isDynamic) {
         return StringUtils.hashCodeOf(getName());
      }
      else {
         return fallbackState;
      }
   }
   
   /**
    * Resolved once and cached, so later changes to the names, argIndices or default script are not
    * seen. Unknown names leave null entries, and with no names and no default script the shared
    * Handler.nodes array is used.
    */
   public final Handler[] getBeforeHandlers() {
      if (beforeHandlers == null) {
         if (beforeHandlerNames != null) {
            beforeHandlers = new Handler[beforeHandlerNames.length];
            for (int i = 0; i < beforeHandlerNames.length; i += 1) {
               beforeHandlers[i] = Handler.find(expandTemplate(beforeHandlerNames[i]));
            }
         }
         else if (StringUtils.stringEqualsNullSafe(getDefaultScript(), null)) {
            beforeHandlers = Handler.nodes;
         }
         else {
            beforeHandlers = new Handler[] { Handler.find(getDefaultScript()) };
         }
      }
      return beforeHandlers;
   }
   
   public final Handler[] getAfterHandlers() {
      if (afterHandlers == null) {
         if (afterHandlerNames != null) {
            afterHandlers = new Handler[afterHandlerNames.length];
            for (int i = 0; i < afterHandlerNames.length; i += 1) {
               afterHandlers[i] = Handler.find(expandTemplate(afterHandlerNames[i]));
            }
         }
         else {
            afterHandlers = Handler.nodes;
         }
      }
      return afterHandlers;
   }

   public final Widget getParent() {     
      return (Widget) parentLinks.get();
   }
      
   /**
    * Follows parent links until one is null.
    */
   public final Widget getRoot() {
      Widget root = this;
      while (root.getParent() != null) {
         root = root.getParent();
      }
      return root;
   }
   
   public final com.teltatra.ui.Widget getOwner() {     
      return (com.teltatra.ui.Widget) ownerLinks.get();
   }

   public String getStyleName() {
      return styleName;
   }
   
   /**
    * A sheet found by style name is cached in styleSheet; one inherited from the parent is not
    * cached and is looked up again on each call. Returns null when neither this widget nor any
    * ancestor has one.
    */
   public final BaseProps getStyleSheet() {
      BaseProps result;
      if (styleSheet != null) {
         // An explicit or previously resolved style sheet is used as is.
      } else if (!StringUtils.isEmpty(getStyleName())) {
         // Look up a style sheet by the style name.
         BaseProps temp = ResourceCache.findAction(getStyleName());
         if (temp != null) {
            styleSheet = temp;
         }
      }
      if (styleSheet != null) {
         result = styleSheet;
      } else if (getParent() != null) {
         // Otherwise fall back to the parent's style sheet.
         result = getParent().getStyleSheet();
      } else {
         result = styleSheet;
      }
      return result;
   }
      
   public boolean isScrollable() {
      return false;
   }

   public boolean isClipping() {
      return false;
   }
   
   /**
    * Intersects this widget's rectangle with the parent's resolved rectangle. With a parent at x 0
    * and width 100 and this widget at absolute x 80 with width 50, x is 80 and width is min(130,
    * 100) - 80 = 20. A root uses its content size directly. The result is reused until valid is
    * set again.
    */
   public TouchPoint getResolvedBounds() {
      if (!localBounds.valid) {
         return localBounds;
      }
      else if (getParent() != null) {
         parentBounds = getParent().getResolvedBounds();
         localBounds.x = MathUtils.maxFloat(getAbsoluteX(), parentBounds.x);
         localBounds.y = MathUtils.maxFloat(getAbsoluteY(), parentBounds.y);
         localBounds.width = MathUtils.minFloat(getAbsoluteX() + width, parentBounds.x + parentBounds.width) - localBounds.x;
         localBounds.height = MathUtils.minFloat(getAbsoluteY() + height, parentBounds.y + parentBounds.height) - localBounds.y;
         localBounds.valid = false;
         return localBounds;
      }
      else {
         localBounds.x = getAbsoluteX();
         localBounds.y = getAbsoluteY();
         localBounds.width = contentWidth;
         localBounds.height = contentHeight;
         localBounds.valid = false;
         return localBounds;
      }      
   }
   
   /**
    * "{a}" and "{}" qualify; "{", "a{b}" and null do not.
    */
   public static boolean isBindingExpression(String str) {
      return !StringUtils.stringEqualsNullSafe(str, null) && str.length() > 1 && str.charAt(0) == '{' && str.charAt(str.length() - 1) == '}';
   }
   
   /**
    * Restores the global switches and sets the argument separator to a comma; listSeparators stays
    * null until the first call.
    */
   public static void resetStatics() {
      bindingDisabled = false;
      styleLocked = false;
      debugBounds = false;
      listSeparators = new char[] { ',' };
   }
   
   /**
    * Strips a trailing "f", then reads a trailing "%" as a share of sizingBasis, so "25%" with a
    * basis of 400 gives 100. Other text is multiplied by ConfigDefaults.scaleFactor, so "12f" with
    * a scale of 2 gives 24. Null or empty gives 0.
    */
   public static float parseDimension(String dimensionStr, float sizingBasis) {  
      if (dimensionStr == null || StringUtils.stringEqualsNullSafe(dimensionStr, "")) {
         return 0f;
      }
      float result = 0f;
      if (dimensionStr.charAt(dimensionStr.length() - 1) == 'f') {
         dimensionStr = StringUtils.substringLength(dimensionStr, 0, dimensionStr.length() - 1);
      }
      if (dimensionStr.charAt(dimensionStr.length() - 1) == '%') {        
         result = ValueConverter.parseFloat(StringUtils.substringLength(dimensionStr, 0, dimensionStr.length() - 1)) / 100.0f * sizingBasis;
      } else {
         // A fixed length, scaled by the global scale factor.
         result = ValueConverter.parseFloat(dimensionStr) * ConfigDefaults.scaleFactor;
      }
      return result;
   }
}
