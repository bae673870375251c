/*
 * For one MatchSnapshot, builds a placeholder buffer and two name-keyed maps of containers.
 * valueMap gets one UniformValue per left player and recordMap one UniformBase per joined player.
 * Each container is picked by the entry's score and bound to the buffer field named after that
 * player. bind stores the snapshot and calls rebuild, which creates the buffer, refills both maps
 * and resets the layout cursor; createValue and createRecord need the buffer to be set first. Four
 * static slots hold the programs published by the op tasks that the createXProgram factories
 * return.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.GroupCursor;
import com.teltatra.collections.Logger;
import com.teltatra.collections.MarkerInterface;
import com.teltatra.collections.MatchSnapshot;
import com.teltatra.collections.PlayerEntry;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.collections.Record;
import com.teltatra.collections.UniformBaseMap;
import com.teltatra.collections.UniformValueMap;
import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.ResolverTask;
import com.teltatra.async.tasks.ResolverNotifier;
import com.teltatra.rfnative.rflib.ObjectStubs;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class UniformProgram implements Handler, MarkerInterface {
    /**
     * These four slots are written by FirstProgramOp through FourthProgramOp, in that order, when
     * each task's isSync runs.
     */
    public static UniformProgram firstProgram;
    public static UniformProgram secondProgram;
    public static UniformProgram thirdProgram;
    public static UniformProgram fourthProgram;
    /**
     * The snapshot's matchId, sessionToken, leftPlayers and joinedPlayers drive rebuild; bind sets
     * this field.
     */
    public MatchSnapshot descriptor;
    public UniformValueMap valueMap;
    public UniformBaseMap recordMap;
    /**
     * This cursor is taken after valueMap is refilled, so it always reflects the latest rebuild.
     */
    public GroupCursor layout;
    /**
     * Placeholder object from ObjectStubs; it is null before the first rebuild and after
     * releaseBuffer.
     */
    public Object buffer;

    public static void initialize() {
    }

    /**
     * Each of the four factories builds its op with a resolver from
     * PoolRegistry.createBufferHandle for a fixed code, no holder, no source record and group
     * index 0. Running the op stores the resulting program in the matching static slot.
     */
    public static Job createFourthProgram() {
        ResolverTask resolver = PoolRegistry.createBufferHandle(1477321170);
        CounterHolder1 holder = (CounterHolder1)null;
        Record source = (Record)null;
        int groupIndex = 0;
        FourthProgramOp r = FourthProgramOp.create(resolver, holder, source, groupIndex);
        return r;
    }

    public static Job createThirdProgram() {
        ResolverTask resolver = PoolRegistry.createBufferHandle(-1882705675);
        CounterHolder1 holder = (CounterHolder1)null;
        Record source = (Record)null;
        int groupIndex = 0;
        ThirdProgramOp r = ThirdProgramOp.create(resolver, holder, source, groupIndex);
        return r;
    }

    public static Job createFirstProgram() {
        ResolverTask resolver = PoolRegistry.createBufferHandle(930371472);
        CounterHolder1 holder = (CounterHolder1)null;
        Record source = (Record)null;
        int groupIndex = 0;
        FirstProgramOp r = FirstProgramOp.create(resolver, holder, source, groupIndex);
        return r;
    }

    public static Job createSecondProgram() {
        ResolverTask resolver = PoolRegistry.createBufferHandle(-32413784);
        CounterHolder1 holder = (CounterHolder1)null;
        Record source = (Record)null;
        int groupIndex = 0;
        SecondProgramOp r = SecondProgramOp.create(resolver, holder, source, groupIndex);
        return r;
    }

    /**
     * Rebuilds right away, so the snapshot must be non-null and both of its player arrays must be
     * present.
     */
    public static UniformProgram of(MatchSnapshot match) {
        UniformProgram r = new UniformProgram().bind(match);
        return r;
    }

    /**
     * Notifications are accepted and ignored.
     */
    @Override
    public void handle(ResolverNotifier event) {
    }

    /**
     * Calling this twice does no harm: the null check skips the release when no buffer is held,
     * and buffer ends null either way.
     */
    public final void releaseBuffer() { 
        if(buffer != null) { 
            ObjectStubs.releaseObject(buffer);
        }
        
        buffer = null;
    }

    public final void rebuild() {
        // The old buffer is kept here so that, when Renderer.getFont() returns this program, it
        // can be released after the new buffer is in place.
        Object oldBuffer = buffer;
        // A program that is not the one Renderer.getFont() returns drops its buffer at once, and
        // the later release only runs for the program it does return.
        if(Renderer.getFont() != this) { 
            releaseBuffer();
        }
        
        // createValue and createRecord read fields from this buffer, so it must be assigned before
        // the loops below. If the placeholder is null, no containers are created.
        buffer = ObjectStubs.createPlaceholder(descriptor.matchId, descriptor.sessionToken);
        // Both maps are created on the first rebuild and are reused on later ones by clearing
        // them.
        if(valueMap == null) {
            valueMap = UniformValueMap.create(descriptor.leftPlayers.length);
        }
        
        if(recordMap == null) {
            recordMap = UniformBaseMap.create(descriptor.leftPlayers.length);
        }
        
        // Clearing drops the containers of an earlier snapshot, so players missing from the new
        // one do not linger.
        valueMap.clear();
        recordMap.clear();
        // An entry whose score has no container yields null and is left out of the map.
        for(int i = 0; i < descriptor.leftPlayers.length; i++) {
            UniformValue c = createValue(descriptor.leftPlayers[i]);
            if(c != null) {
                valueMap.put(descriptor.leftPlayers[i].playerName, c);
            }
        }
        
        // Joined players go through createRecord's own score table, so the same score can pick a
        // different class here. For example, score 7 gives Type7Slot rather than Vec2Uniform.
        for(int i = 0; i < descriptor.joinedPlayers.length; i++) {
            UniformBase c = createRecord(descriptor.joinedPlayers[i]);
            if(c != null) {
                recordMap.put(descriptor.joinedPlayers[i].playerName, c);
            }
        }
        
        layout = valueMap.iterator();
        // While this program is current, the old buffer is only released after the new one is in place.
        if(Renderer.getFont() == this) { 
            Renderer.isAssetDownloaded(this, Renderer.isBusy());
            if(oldBuffer != null) { 
                ObjectStubs.releaseObject(oldBuffer);
            }
        }
    }

    public final UniformProgram bind(MatchSnapshot source) {
        descriptor = source;
        rebuild();
        return this;
    }

    /**
     * Returns null without logging when no buffer is held. Otherwise it looks up the buffer field
     * named after the player and wraps it in the class chosen by entry.score.
     */
    public final UniformValue createValue(PlayerEntry entry) {
        UniformValue r = (UniformValue)null;
        
        if(buffer != null) { 
            Object slot = ObjectStubs.getPlaceholderField(buffer, entry.playerName);
            
        // Scores 7, 9 and 11 give vectors of 2, 3 and 4 floats, and 13, 15 and 17 give 2x2, 3x3
        // and 4x4 matrices. Scores 1, 3, 5, 18 and 31 give containers without an array.
        switch(entry.score) {
            case 5: {
                r = Type5Uniform.create(entry, slot);
                break;
            }
            
            case 1: {
                r = Type1Uniform.create(entry, slot);
                break;
            }
            
            case 3: {
                r = Type3Uniform.create(entry, slot);
                break;
            }
            
            case 18: {
                r = Type18Uniform.create(entry, slot);
                break;
            }
            
            case 31: {
                r = Type31Uniform.create(entry, slot);
                break;
            }
            
            case 7: {
                r = Vec2Uniform.create(entry, slot);
                break;
            }
            
            case 9: {
                r = Vec3Uniform.create(entry, slot);
                break;
            }
            
            case 11: {
                r = Vec4Uniform.create(entry, slot);
                break;
            }
            
            case 13: {
                r = Mat2Uniform.create(entry, slot);
                break;
            }
            
            case 15: {
                r = Mat3Uniform.create(entry, slot);
                break;
            }
            
            case 17: {
                r = Mat4Uniform.create(entry, slot);
                break;
            }
            
            // An unlisted score such as 2 logs its type and leaves r null, and rebuild then skips
            // that entry.
            default: { 
                Logger.logError(StringUtils.concatNonEmpty("Tried to create a uniform container class for an unsupported type. Type: ", IntegerUtils.integerToString(entry.score)));
            }
        }
        
        }
        
        return r;
    }

    /**
     * Same field lookup as createValue, but for joined players, with its own table that maps
     * scores 1 to 7 onto Type1Slot through Type7Slot.
     */
    public final UniformBase createRecord(PlayerEntry entry) {
        UniformBase r = (UniformBase)null;
        
        if(buffer != null) { 
            Object slot = ObjectStubs.getPlaceholderField(buffer, entry.playerName);
            
        switch(entry.score) {
            case 1: {
                r = Type1Slot.create(entry, slot);
                break;
            }
            
            case 5: {
                r = Type5Slot.create(entry, slot);
                break;
            }
            
            case 6: {
                r = Type6Slot.create(entry, slot);
                break;
            }
            
            case 7: {
                r = Type7Slot.create(entry, slot);
                break;
            }
            
            case 2: {
                r = Type2Slot.create(entry, slot);
                break;
            }
            
            case 3: {
                r = Type3Slot.create(entry, slot);
                break;
            }
            
            case 4: {
                r = Type4Slot.create(entry, slot);
                break;
            }
            
            // A score outside 1 to 7 is logged, and the method returns null for it.
            default: { 
                Logger.logError(StringUtils.concatNonEmpty("Tried to create a uniform container class for an unsupported type. Type: ", IntegerUtils.integerToString(entry.score)));
            }
        }
        
        }
        
        return r;
    }
}
