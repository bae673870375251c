/*
 * Loading scene for a map. onAttach passes the theme icon for mapData to
 * SpriteRenderer.removeSpriteById and takes the root loader, and update fades out once that loader
 * is exhausted. The finished fade pushes BootScene with mapData, or ReplayScene when there is
 * none.
 */
package com.teltatra.a.f.scenes;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.collections.CreditTracker;
import com.teltatra.collections.Scheduler;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.state.State;
import com.teltatra.rfnative.rflib.Renderer;

public class MapScene extends State
{
	// Resource loading progress
	public CreditTracker loader;
	
	public ArmyUnit mapData;
	
	public static MapScene create(ArmyUnit mapData)
	{
		return (new MapScene()).init(mapData);
	}
	
	@Override
	public void update(boolean hasFocus, boolean ended) {
		super.update(hasFocus, ended);
		
		// loader stays null when onAttach exited for a missing mapData, so this check skips
		// straight to the fade.
		if (loader != null && loader.isExhausted() && !removing)
		{
			exit();
		}
		
		if (removing && progress == 0.0f)
		{
			if (mapData != null)
			{
				GameMain.current().push(BootScene.create(mapData));
			}
			else
			{
				GameMain.current().push(ReplayScene.create());
			}
		}
	}
	
	public final MapScene init(ArmyUnit mapData) {
		reset();
		this.mapData = mapData;

		fadeOutTime = 0.5f;
		fadeInTime = 0.5f;

		this.phase = 0;
		
		return this;
	}
	
	@Override
	public void onRender() {
		Renderer.clearScreen(0);
	}
	
	@Override
	public void onAttach() {
		super.onAttach();
		
		if (mapData != null)
		{
			// mapData.order.buildingId must be a valid index into themeIcons.
			SpriteRenderer.removeSpriteById(ThemeData.themeIcons[mapData.order.buildingId]);
			loader = Scheduler.getRoot();
		}
		else
		{
			// With no map to load the scene leaves at once and later pushes ReplayScene.
			exit();
		}
	}
}
