/*
 * Owns the list of live shots and turns reward amounts into them. spawn splits each color amount
 * into single-color Ammo batches and passes them to launch. launch wraps each batch in a Shot with
 * a random outward and upward velocity and adds it to the shared shots list. Each frame, updateAll
 * advances every shot and explodes and removes the finished ones, and renderAll draws the rest.
 * init must run before any of these, because it creates the shots list.
 */
package com.teltatra.game.scene.play.world.entities.shots;

import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.SecondaryArrayList;
import com.teltatra.collections.TertiaryArrayList;
import com.teltatra.a.l.pool.Vector3;
import com.teltatra.rfnative.rflib.MathUtils;

public class ShotManager {
    
    // ## class data
    
    public static SecondaryArrayList shots;
    
    
    // ## class functions
    
    public static void spawn(int red, int green, int blue, int yellow, int purple, float x, float y) {
        // allocate the lists
        TertiaryArrayList missiles = TertiaryArrayList.create();
        
        // create missiles, at most 1000 per missile
        while (red > 0) {
            // Chunks hold at most 1000: red 2500 yields batches of 1000, 1000 and 500, in that
            // order, and a zero or negative amount yields none. Colors are queued red, green,
            // blue, yellow, purple, which fixes their launch order.
            int count = red > 1000 ? 1000 : red;
            red -= count;
            
            // create the missile
            Ammo missile = Ammo.create(count, 0, 0, 0, 0, 384458684, -732858939);
            missiles.add(missile);
        }
        while (green > 0) {
            int count = green > 1000 ? 1000 : green;
            green -= count;
            
            // create the missile
            Ammo missile = Ammo.create(0, count, 0, 0, 0, 470077499, 1220165452);
            missiles.add(missile);
        }
        while (blue > 0) {
            int count = blue > 1000 ? 1000 : blue;
            blue -= count;
            
            // create the missile
            Ammo missile = Ammo.create(0, 0, count, 0, 0, 1191462974, 1220165452);
            missiles.add(missile);
        }
        while (yellow > 0) {
            int count = yellow > 1000 ? 1000 : yellow;
            yellow -= count;
            
            // create the missile
            Ammo missile = Ammo.create(0, 0, 0, count, 0, -1703661429, 1220165452);
            missiles.add(missile);
        }
        while (purple > 0) {
            int count = purple > 1000 ? 1000 : purple;
            purple -= count;
            
            // create the missile
            Ammo missile = Ammo.create(0, 0, 0, 0, count, -1703661429, 1220165452);
            missiles.add(missile);
        }
        
        // launch missiles
        Vector3 position = Vector3.create(x, y, 0).copy();
        launch(position, missiles);
    }
    
    public static void launch(Vector3 source, TertiaryArrayList missiles) {
        for (int m = 0; m < missiles.getSize(); ++m) {
            // compute the launch velocity
            float radius = LaggedFibonacciRandom.randomIntInRange(ShotSettings.radiusMin, ShotSettings.radiusMax);
            float angularOffset = LaggedFibonacciRandom.nextFloatStatic();
            Vector3 area = Vector3.create(
                    MathUtils.sinTurns(angularOffset) * radius, 
                    radius * MathUtils.cosTurns(angularOffset), 
                    LaggedFibonacciRandom.randomIntInRange(ShotSettings.heightMin, ShotSettings.heightMax)
            );
            
            // create the shot, each one slightly delayed
            Shot shot = Shot.create(source.copy(), area.copy(), 0.02f * m, missiles.get(m));
            
            // launch the shot
            ShotManager.shots.add(shot);
        }
    }
    
    public static void init() {
        // missile list allocation
        ShotManager.shots = SecondaryArrayList.create();
    }
    
    public static void clear() {
    }
    
    public static void updateAll() {
        // run through shots and remove ones that have finished, detonating them as well
        for (int i = 0; i < ShotManager.shots.getSize(); ++i) {
            boolean finished = ShotManager.shots.get(i).updateAndCheckDone();
            if (finished) {
                ShotManager.shots.get(i).explode();
                // explode runs before removeAt, while get(i) still returns the finished shot. The
                // decrement that follows keeps the shot that slides into slot i from being
                // skipped.
                ShotManager.shots.removeAt(i);
                
                // fixup the looping counter
                --i;
            }
        }
    }
    
    public static void renderAll() {
        // iterate through all shots and render them
        for (int i = 0; i < ShotManager.shots.getSize(); ++i) {
            ShotManager.shots.get(i).render();
        }
    }
}
