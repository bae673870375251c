/*
 * Turns one encoded record back into an object. decode reads a variable-length integer type id
 * from the Reader and matches it against a single switch of int labels. It builds the matching
 * class through that class's own static factory, lets the object read its remaining fields from
 * the same reader, and returns it as a Record. This method reads nothing but the id, so each
 * record's field layout lives entirely in its own readFields, and every case follows the same
 * steps: create, then readFields, then return. Ids with no label yield null after only the id has
 * been consumed.
 */
package com.teltatra.config;

import com.teltatra.a.l.pool.FloatArrayMessage;
import com.teltatra.app.ratemyapp.RateMyAppState;
import com.teltatra.app.tables.net.sync.CountPairMessage;
import com.teltatra.app.tables.net.sync.FiveValueMessageD;
import com.teltatra.app.tables.net.sync.FiveValueMessageE;
import com.teltatra.app.tables.net.sync.ItemListMessage;
import com.teltatra.app.tables.net.sync.SingleCountMessage;
import com.teltatra.collections.ArrayMessage;
import com.teltatra.collections.ArrayPayload;
import com.teltatra.collections.Detail;
import com.teltatra.collections.FloatArrayRecord;
import com.teltatra.collections.FloatIntRecord;
import com.teltatra.collections.FontInfo;
import com.teltatra.collections.InventoryItem;
import com.teltatra.collections.MatchSnapshot;
import com.teltatra.collections.PackedRecord;
import com.teltatra.collections.PlayerEntry;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Record2;
import com.teltatra.collections.ScheduledMessage;
import com.teltatra.collections.ServerInfo;
import com.teltatra.collections.SpriteData;
import com.teltatra.collections.SyncPayload;
import com.teltatra.collections.UnitState;
import com.teltatra.game.ui.nodes.AnimatedWidgetData;
import com.teltatra.game.ui.nodes.CheckboxButtonStyleData;
import com.teltatra.game.ui.nodes.FontStyle;
import com.teltatra.game.ui.nodes.GroupTemplateNode;
import com.teltatra.game.ui.nodes.IndexedStyleData;
import com.teltatra.game.ui.nodes.ItemNode;
import com.teltatra.game.ui.nodes.ResourceNode;
import com.teltatra.game.ui.nodes.ScaledNode;
import com.teltatra.game.ui.nodes.SliderStyleData;
import com.teltatra.game.ui.nodes.SlidingPanelData;
import com.teltatra.itemservice.ItemInfoRequest;
import com.teltatra.itemservice.ItemProperties;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.message.BaseMessage;
import com.teltatra.message.ExtendedMessage;
import com.teltatra.message.list.DetailMessage;
import com.teltatra.message.list.StringListMessage;
import com.teltatra.net.reply.AccountSettings;
import com.teltatra.net.reply.ArmyList;
import com.teltatra.net.reply.BuildingState;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.net.reply.ChestRewards;
import com.teltatra.net.reply.Credentials;
import com.teltatra.net.reply.EmptyMessage;
import com.teltatra.net.reply.FlagSet;
import com.teltatra.net.reply.IntPair;
import com.teltatra.net.reply.ItemDetails;
import com.teltatra.net.reply.Mission;
import com.teltatra.net.reply.QuestProgress;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.net.reply.RewardItem;
import com.teltatra.net.reply.RouteTable;
import com.teltatra.net.reply.SessionInfo;
import com.teltatra.net.reply.StatsRecord;
import com.teltatra.net.reply.StatusEntry;
import com.teltatra.net.reply.UpgradeState;
import com.teltatra.particles.EmitterData;
import com.teltatra.rezquest.messages.QuestVariableValues;
import com.teltatra.rezquest.messages.RezQuestLoadStateResponse;
import com.teltatra.rezquest.messages.RezQuestReloadQuestXml;
import com.teltatra.rezquest.messages.RezQuestResetState;
import com.teltatra.rezquest.messages.RezQuestSetStatVariable;
import com.teltatra.rezquest.messages.RezQuestUploadQuestFlow;
import com.teltatra.rl.records.AreaExpansion;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.rl.records.BuildingRecord;
import com.teltatra.rl.records.ExchangeRatesRecord;
import com.teltatra.rl.records.FriendVisitsOldRecord;
import com.teltatra.rl.records.FriendVisitsRecord;
import com.teltatra.rl.records.InAppPurchase;
import com.teltatra.rl.records.InAppPurchaseEntity;
import com.teltatra.rl.records.LevelReward;
import com.teltatra.rl.records.LoadState;
import com.teltatra.rl.records.MovieSetItem;
import com.teltatra.rl.records.MovieSetItemEntity;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.rl.records.QuestVariableValue;
import com.teltatra.rl.records.RandomReward;
import com.teltatra.rl.records.ReloadQuestXml;
import com.teltatra.rl.records.ResetState;
import com.teltatra.rl.records.Resource;
import com.teltatra.rl.records.RewardEntity;
import com.teltatra.rl.records.RewardsRecord;
import com.teltatra.rl.records.SetStatVariable;
import com.teltatra.rl.records.SoftCurrency;
import com.teltatra.rl.records.SoftCurrencyBuy;
import com.teltatra.rl.records.StartingBuildings;
import com.teltatra.rl.records.UploadQuestFlow;
import com.teltatra.rl.records.UserInfo;
import com.teltatra.scene.Keyframe;
import com.teltatra.scene.Layer;
import com.teltatra.scene.Metadata;
import com.teltatra.scene.Scene;
import com.teltatra.scene.Tile;
import com.teltatra.tilemap.TileSet;
import com.teltatra.ui.ContainerBuilder;
import com.teltatra.ui.layout.AlignedBox;
import com.teltatra.ui.layout.BasicBox;
import com.teltatra.ui.layout.ConstrainedBoxBase;
import com.teltatra.ui.style2.ArrayNode;
import com.teltatra.ui.style2.BoxLayoutTemplate;
import com.teltatra.ui.style2.ButtonTemplate;
import com.teltatra.ui.style2.ComponentStyle;
import com.teltatra.ui.style2.FrameStyle;
import com.teltatra.ui.style2.GridLayoutDef;
import com.teltatra.ui.style2.GridStyle;
import com.teltatra.ui.style2.IconTemplate;
import com.teltatra.ui.style2.ImageStyleData;
import com.teltatra.ui.style2.LabelTemplate;
import com.teltatra.ui.style2.ScrollContainerTemplate;
import com.teltatra.ui.style2.SingleChildNode;
import com.teltatra.ui.style2.SizeStyle;
import com.teltatra.ui.style2.Spacer;
import com.teltatra.ui.style2.TextBlockTemplate;
import com.teltatra.ui.style2.TextViewDef;

/**
 * Has no fields and only the static decode, so there is no instance, registry or setup call. The
 * id-to-class mapping exists only as the case labels below, and supporting a new record type means
 * adding a case here.
 */
public class MessageDecoder {

	/**
	 * Reads the type id off the reader, creates the matching record and
	 * reads its fields.
	 *
	 * @param reader A reader with the data, positioned at the type id.
	 * @return A new instance containing the data in the reader, or null if
	 *         the type id is unknown.
	 */
	public static Record decode(Reader reader) {
		// The id is read exactly once, as the switch expression, so the reader is already past it
		// before any case runs, and each readFields starts on the first byte after it. Labels run
		// from -2126149909 up to 2135884494, so readVarInt has to yield negative as well as
		// positive int values for every case to be reachable.
		switch (reader.readVarInt()) {
			// Each case label must match the type id that its class writes in writeTo. For
			// example, -2126149909 maps to UnitState and 20709931 maps to LevelReward. Java
			// rejects duplicate labels at compile time, so two classes can never share an id here.
			// The cases are kept in ascending numeric order only to make them easy to find; the
			// order does not affect which case runs.
			case -2126149909: {
				// Each case has its own braces so that the local o belongs to that case alone;
				// without them, declaring o again with another type in the next case would not
				// compile. Every case ends in return, so none falls through into the next.
				UnitState o = UnitState.create();
				// readFields must get the same reader, untouched since the id, because nothing in
				// this method skips, counts or checks the body; the bytes that follow the id are
				// handed straight to this class's readFields.
				o.readFields(reader);
				// The concrete object leaves with static type Record, so a caller that needs
				// UnitState-specific members has to test and cast the result.
				return o;
			}
			case -2069932559: {
				// Written with its package because a class also named FireTrigger, in
				// com.teltatra.rezquest.messages, is decoded here under id 281869503, and
				// importing both would clash on the simple name. Every fully qualified name in
				// this switch has such a same-named partner in the other of these two packages,
				// and each partner has its own id.
				com.teltatra.rl.records.FireTrigger o = com.teltatra.rl.records.FireTrigger.create();
				o.readFields(reader);
				return o;
			}
			case -2037284361: {
				// Factory names vary by class (create, newInstance, createEmpty, createDefault,
				// blank, obtain and several numbered ones), and each case calls the one its class
				// offers; renaming a factory means editing its case here as well.
				com.teltatra.rl.records.TriggerListeners o = com.teltatra.rl.records.TriggerListeners.newInstance();
				o.readFields(reader);
				return o;
			}
			case -2029985488: {
				// Selected purely by id -2029985488; the body is not inspected here, so whatever
				// follows that id goes to Credentials.readFields as it is.
				Credentials o = Credentials.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -2012169931: {
				com.teltatra.rl.records.CustomKeyValue o = com.teltatra.rl.records.CustomKeyValue.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -2004097133: {
				// ReloadQuestXml and RezQuestReloadQuestXml (id 2133344291) are distinct classes
				// with distinct ids, so each is read only by its own readFields. The same split
				// holds for ResetState, LoadState, SetStatVariable and UploadQuestFlow and their
				// RezQuest-prefixed counterparts.
				ReloadQuestXml o = ReloadQuestXml.create();
				o.readFields(reader);
				return o;
			}
			case -1992974588: {
				ArrayPayload o = ArrayPayload.create();
				o.readFields(reader);
				return o;
			}
			case -1961532120: {
				FriendVisitsOldRecord o = FriendVisitsOldRecord.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -1894752269: {
				AlignedBox o = AlignedBox.create();
				o.readFields(reader);
				return o;
			}
			case -1880876655: {
				UserInfo o = UserInfo.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -1839416078: {
				InventoryItem o = InventoryItem.create();
				o.readFields(reader);
				return o;
			}
			case -1764489656: {
				UploadQuestFlow o = UploadQuestFlow.create();
				o.readFields(reader);
				return o;
			}
			case -1755134284: {
				GridLayoutDef o = GridLayoutDef.create();
				o.readFields(reader);
				return o;
			}
			case -1742945509: {
				ScheduledMessage o = ScheduledMessage.create();
				o.readFields(reader);
				return o;
			}
			case -1693119172: {
				PagedRequest o = PagedRequest.create();
				o.readFields(reader);
				return o;
			}
			case -1685805347: {
				SliderStyleData o = SliderStyleData.create();
				o.readFields(reader);
				return o;
			}
			case -1666243959: {
				Spacer o = Spacer.create();
				o.readFields(reader);
				return o;
			}
			case -1636788396: {
				com.teltatra.rl.records.StatVariableValues o = com.teltatra.rl.records.StatVariableValues.newInstance();
				o.readFields(reader);
				return o;
			}
			case -1633252106: {
				ComponentStyle o = ComponentStyle.create();
				o.readFields(reader);
				return o;
			}
			case -1633178384: {
				// Ids that sit close together still select unrelated classes: ComponentStyle's
				// -1633252106 and this -1633178384 differ by only 73722. A label must equal the
				// read value exactly.
				ArrayMessage o = ArrayMessage.create();
				o.readFields(reader);
				return o;
			}
			case -1616140320: {
				FiveValueMessageD o = FiveValueMessageD.create();
				o.readFields(reader);
				return o;
			}
			case -1579143776: {
				com.teltatra.rl.records.QuestState o = com.teltatra.rl.records.QuestState.create();
				o.readFields(reader);
				return o;
			}
			case -1572401335: {
				com.teltatra.rl.records.GlobalVariable o = com.teltatra.rl.records.GlobalVariable.create();
				o.readFields(reader);
				return o;
			}
			case -1555932827: {
				// The numbered factories run from create93 to create98, spread over the rezquest
				// ConditionSet, CustomKeyValue, GlobalVariableValue, GlobalVariable,
				// PersistantVariableValue and this class. Each case must name its exact method,
				// since the numbers are part of the method names.
				com.teltatra.rezquest.messages.PersistantVariable o = com.teltatra.rezquest.messages.PersistantVariable.create98();
				o.readFields(reader);
				return o;
			}
			case -1555194275: {
				BuildingRecord o = BuildingRecord.create();
				o.readFields(reader);
				return o;
			}
			case -1545813979: {
				StringListMessage o = StringListMessage.create();
				o.readFields(reader);
				return o;
			}
			case -1512431685: {
				RewardsRecord o = RewardsRecord.createDefault();
				o.readFields(reader);
				return o;
			}
			case -1496575151: {
				com.teltatra.rezquest.messages.CustomKeyValue o = com.teltatra.rezquest.messages.CustomKeyValue.create94();
				o.readFields(reader);
				return o;
			}
			case -1479734684: {
				com.teltatra.rl.records.FireCustomEvent o = com.teltatra.rl.records.FireCustomEvent.create();
				o.readFields(reader);
				return o;
			}
			case -1413672398: {
				EmitterData o = EmitterData.create();
				o.readFields(reader);
				return o;
			}
			case -1407867979: {
				RezQuestSetStatVariable o = RezQuestSetStatVariable.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -1406137581: {
				SingleChildNode o = SingleChildNode.create();
				o.readFields(reader);
				return o;
			}
			case -1392754489: {
				BuildingState o = BuildingState.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -1325184130: {
				com.teltatra.rezquest.messages.TriggerListeners o = com.teltatra.rezquest.messages.TriggerListeners.create();
				o.readFields(reader);
				return o;
			}
			case -1324817542: {
				com.teltatra.rl.records.PersistantVariableValue o = com.teltatra.rl.records.PersistantVariableValue.create();
				o.readFields(reader);
				return o;
			}
			case -1305491827: {
				LabelTemplate o = LabelTemplate.createLabelTemplate();
				o.readFields(reader);
				return o;
			}
			case -1203090687: {
				ItemProperties o = ItemProperties.create();
				o.readFields(reader);
				return o;
			}
			case -1199927999: {
				SingleCountMessage o = SingleCountMessage.create();
				o.readFields(reader);
				return o;
			}
			case -1117226024: {
				TextBlockTemplate o = TextBlockTemplate.createTextBlockTemplate();
				o.readFields(reader);
				return o;
			}
			case -1108880152: {
				IconTemplate o = IconTemplate.createIconTemplate();
				o.readFields(reader);
				return o;
			}
			case -1070295123: {
				GridStyle o = GridStyle.createGridStyle();
				o.readFields(reader);
				return o;
			}
			case -1069315514: {
				com.teltatra.rl.records.QuestVariables o = com.teltatra.rl.records.QuestVariables.newInstance();
				o.readFields(reader);
				return o;
			}
			case -1011941863: {
				ItemNode o = ItemNode.create();
				o.readFields(reader);
				return o;
			}
			case -996919601: {
				// The only case that gets its object from obtain instead of a create-style
				// factory. Whatever obtain hands back is filled by readFields and returned just as
				// in the other cases; this method adds no extra handling for it.
				FloatArrayMessage o = FloatArrayMessage.obtain();
				o.readFields(reader);
				return o;
			}
			case -928011266: {
				TileSet o = TileSet.create();
				o.readFields(reader);
				return o;
			}
			case -808325623: {
				RewardEntity o = RewardEntity.createDefault();
				o.readFields(reader);
				return o;
			}
			case -728061711: {
				com.teltatra.rezquest.messages.GlobalVariableValue o = com.teltatra.rezquest.messages.GlobalVariableValue.create95();
				o.readFields(reader);
				return o;
			}
			case -692162928: {
				com.teltatra.rezquest.messages.PersistantVariableValue o = com.teltatra.rezquest.messages.PersistantVariableValue.create97();
				o.readFields(reader);
				return o;
			}
			case -691386122: {
				com.teltatra.rl.records.QuestLogic o = com.teltatra.rl.records.QuestLogic.create();
				o.readFields(reader);
				return o;
			}
			case -642391378: {
				SoftCurrencyBuy o = SoftCurrencyBuy.create();
				o.readFields(reader);
				return o;
			}
			case -588472416: {
				Detail o = Detail.create();
				o.readFields(reader);
				return o;
			}
			case -567849110: {
				ImageStyleData o = ImageStyleData.createImageData();
				o.readFields(reader);
				return o;
			}
			case -549438009: {
				GroupTemplateNode o = GroupTemplateNode.create();
				o.readFields(reader);
				return o;
			}
			case -482359531: {
				FloatIntRecord o = FloatIntRecord.create();
				o.readFields(reader);
				return o;
			}
			case -444459972: {
				UpgradeState o = UpgradeState.createEmpty();
				o.readFields(reader);
				return o;
			}
			case -421292381: {
				RandomReward o = RandomReward.blank();
				o.readFields(reader);
				return o;
			}
			case -390695262: {
				com.teltatra.rezquest.messages.GlobalVariable o = com.teltatra.rezquest.messages.GlobalVariable.create96();
				o.readFields(reader);
				return o;
			}
			case -354643212: {
				QuestVariableValues o = QuestVariableValues.create();
				o.readFields(reader);
				return o;
			}
			case -343340782: {
				SessionInfo o = SessionInfo.create();
				o.readFields(reader);
				return o;
			}
			case -333158023: {
				PersonEntity o = PersonEntity.newInstance();
				o.readFields(reader);
				return o;
			}
			case -305403023: {
				SpriteData o = SpriteData.create();
				o.readFields(reader);
				return o;
			}
			case -300273935: {
				Mission o = Mission.createDefault();
				o.readFields(reader);
				return o;
			}
			case -293347863: {
				QuestProgress o = QuestProgress.create();
				o.readFields(reader);
				return o;
			}
			case -291561438: {
				com.teltatra.rezquest.messages.QuestVariables o = com.teltatra.rezquest.messages.QuestVariables.create();
				o.readFields(reader);
				return o;
			}
			case -274699530: {
				SlidingPanelData o = SlidingPanelData.create();
				o.readFields(reader);
				return o;
			}
			case -227380880: {
				Record2 o = Record2.create();
				o.readFields(reader);
				return o;
			}
			case -217624807: {
				InAppPurchaseEntity o = InAppPurchaseEntity.create();
				o.readFields(reader);
				return o;
			}
			case -203717887: {
				StartingBuildings o = StartingBuildings.blank();
				o.readFields(reader);
				return o;
			}
			case -201258187: {
				Layer o = Layer.create();
				o.readFields(reader);
				return o;
			}
			case -181617318: {
				FlagSet o = FlagSet.create();
				o.readFields(reader);
				return o;
			}
			case -143294852: {
				StatusEntry o = StatusEntry.create();
				o.readFields(reader);
				return o;
			}
			case -141445750: {
				ChestRewards o = ChestRewards.create();
				o.readFields(reader);
				return o;
			}
			case -131966372: {
				com.teltatra.rezquest.messages.Triggers o = com.teltatra.rezquest.messages.Triggers.create();
				o.readFields(reader);
				return o;
			}
			case -59743719: {
				BasicBox o = BasicBox.create();
				o.readFields(reader);
				return o;
			}
			case -21820513: {
				Resource o = Resource.blank();
				o.readFields(reader);
				return o;
			}
			case -766269: {
				// -766269 is the negative label closest to zero, and 20709931 is the smallest
				// positive one. No label lies between them, so a reader that yields 0, or any
				// value in that gap, as the id falls through to the null return.
				FiveValueMessageE o = FiveValueMessageE.create();
				o.readFields(reader);
				return o;
			}
			case 20709931: {
				// Example: when the id varint decodes to 20709931, the switch lands here.
				// LevelReward.create() supplies the object, its readFields consumes the bytes
				// after the id, and that LevelReward is what decode returns.
				LevelReward o = LevelReward.create();
				o.readFields(reader);
				return o;
			}
			case 46618241: {
				MovieSetItemEntity o = MovieSetItemEntity.newInstance();
				o.readFields(reader);
				return o;
			}
			case 69380450: {
				AreaExpansion o = AreaExpansion.newInstance();
				o.readFields(reader);
				return o;
			}
			case 71166588: {
				BoxLayoutTemplate o = BoxLayoutTemplate.createBoxLayoutTemplate();
				o.readFields(reader);
				return o;
			}
			case 136652360: {
				com.teltatra.rl.records.StatListeners o = com.teltatra.rl.records.StatListeners.newInstance();
				o.readFields(reader);
				return o;
			}
			case 158795980: {
				StatsRecord o = StatsRecord.empty();
				o.readFields(reader);
				return o;
			}
			case 173282002: {
				com.teltatra.rezquest.messages.QuestLogic o = com.teltatra.rezquest.messages.QuestLogic.create();
				o.readFields(reader);
				return o;
			}
			case 174306922: {
				CheckboxButtonStyleData o = CheckboxButtonStyleData.create();
				o.readFields(reader);
				return o;
			}
			case 257104401: {
				FloatArrayRecord o = FloatArrayRecord.create();
				o.readFields(reader);
				return o;
			}
			case 260089962: {
				com.teltatra.rezquest.messages.StatVariableValues o = com.teltatra.rezquest.messages.StatVariableValues.create();
				o.readFields(reader);
				return o;
			}
			case 260383090: {
				ConstrainedBoxBase o = ConstrainedBoxBase.create();
				o.readFields(reader);
				return o;
			}
			case 281869503: {
				com.teltatra.rezquest.messages.FireTrigger o = com.teltatra.rezquest.messages.FireTrigger.create();
				o.readFields(reader);
				return o;
			}
			case 322087082: {
				// ExtendedMessage (322087082) and BaseMessage (369306087) each have their own
				// label, so the id alone decides which one is built; nothing here relates the two
				// or falls back from one to the other.
				ExtendedMessage o = ExtendedMessage.create();
				o.readFields(reader);
				return o;
			}
			case 369306087: {
				BaseMessage o = BaseMessage.create();
				o.readFields(reader);
				return o;
			}
			case 381238463: {
				ResetState o = ResetState.create();
				o.readFields(reader);
				return o;
			}
			case 466063912: {
				com.teltatra.rezquest.messages.ConditionSet o = com.teltatra.rezquest.messages.ConditionSet.create93();
				o.readFields(reader);
				return o;
			}
			case 497717787: {
				LoadState o = LoadState.create();
				o.readFields(reader);
				return o;
			}
			case 503267323: {
				com.teltatra.rl.records.Triggers o = com.teltatra.rl.records.Triggers.newInstance();
				o.readFields(reader);
				return o;
			}
			case 513387192: {
				ChannelConfig o = ChannelConfig.create();
				o.readFields(reader);
				return o;
			}
			case 520478790: {
				ArmyList o = ArmyList.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 529570271: {
				ContainerBuilder o = ContainerBuilder.create();
				o.readFields(reader);
				return o;
			}
			case 556529206: {
				RezQuestResetState o = RezQuestResetState.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 568088515: {
				Metadata o = Metadata.create();
				o.readFields(reader);
				return o;
			}
			case 585147012: {
				// This class goes through readFields like every other case, which keeps the
				// id-then-fields order uniform; the decoder never needs to know whether a given
				// type carries a body.
				EmptyMessage o = EmptyMessage.create();
				o.readFields(reader);
				return o;
			}
			case 590942017: {
				com.teltatra.rl.records.GlobalVariableValue o = com.teltatra.rl.records.GlobalVariableValue.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 601983476: {
				RateMyAppState o = RateMyAppState.create();
				o.readFields(reader);
				return o;
			}
			case 649243903: {
				com.teltatra.rezquest.messages.StatVariables o = com.teltatra.rezquest.messages.StatVariables.create();
				o.readFields(reader);
				return o;
			}
			case 677273965: {
				// Records from many packages (scene, tilemap, ui, game.ui.nodes, rl.records,
				// net.reply, rezquest.messages and more) share this one id space. An id chosen for
				// a new type in any package has to be checked against every label in this switch,
				// not just those of its own package.
				Tile o = Tile.create();
				o.readFields(reader);
				return o;
			}
			case 724336480: {
				QuestVariableValue o = QuestVariableValue.create();
				o.readFields(reader);
				return o;
			}
			case 761535681: {
				IntPair o = IntPair.create();
				o.readFields(reader);
				return o;
			}
			case 812363359: {
				InAppPurchase o = InAppPurchase.create();
				o.readFields(reader);
				return o;
			}
			case 839171258: {
				PlayerEntry o = PlayerEntry.create();
				o.readFields(reader);
				return o;
			}
			case 857117494: {
				ItemInfoRequest o = ItemInfoRequest.create();
				o.readFields(reader);
				return o;
			}
			case 908759275: {
				ArrayNode o = ArrayNode.create();
				o.readFields(reader);
				return o;
			}
			case 923142823: {
				TextViewDef o = TextViewDef.create();
				o.readFields(reader);
				return o;
			}
			case 962519507: {
				RewardItem o = RewardItem.create();
				o.readFields(reader);
				return o;
			}
			case 997486005: {
				RouteTable o = RouteTable.create();
				o.readFields(reader);
				return o;
			}
			case 1042487750: {
				// PersonEntityRecord is built with blank, while PersonEntity (id -333158023) uses
				// newInstance; they are separate types with separate ids, and neither case can
				// stand in for the other.
				PersonEntityRecord o = PersonEntityRecord.blank();
				o.readFields(reader);
				return o;
			}
			case 1210222525: {
				SyncPayload o = SyncPayload.create();
				o.readFields(reader);
				return o;
			}
			case 1233690958: {
				SoftCurrency o = SoftCurrency.create();
				o.readFields(reader);
				return o;
			}
			case 1294231484: {
				ResultMessage o = ResultMessage.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 1310017922: {
				com.teltatra.rl.records.StatVariables o = com.teltatra.rl.records.StatVariables.newInstance();
				o.readFields(reader);
				return o;
			}
			case 1331993314: {
				FontStyle o = FontStyle.create();
				o.readFields(reader);
				return o;
			}
			case 1337881547: {
				ItemDetails o = ItemDetails.create();
				o.readFields(reader);
				return o;
			}
			case 1339841343: {
				FontInfo o = FontInfo.create();
				o.readFields(reader);
				return o;
			}
			case 1363582001: {
				CountPairMessage o = CountPairMessage.create();
				o.readFields(reader);
				return o;
			}
			case 1376687053: {
				// Scene, Layer, Tile, Keyframe and Metadata from the scene package each have a
				// separate id (1376687053, -201258187, 677273965, 1974203709 and 568088515), so
				// each one can be decoded through this method by itself.
				Scene o = Scene.create();
				o.readFields(reader);
				return o;
			}
			case 1409970360: {
				// MovieSetItem is built with createDefault, and MovieSetItemEntity (46618241) with
				// newInstance. Each id picks its own class, so an object of one is never returned
				// for the other's id.
				MovieSetItem o = MovieSetItem.createDefault();
				o.readFields(reader);
				return o;
			}
			case 1420349581: {
				DetailMessage o = DetailMessage.create();
				o.readFields(reader);
				return o;
			}
			case 1450017063: {
				ScaledNode o = ScaledNode.create();
				o.readFields(reader);
				return o;
			}
			case 1465641968: {
				// Built through createEmpty, like every RezQuest-prefixed class in this switch.
				// Its counterpart LoadState (497717787) uses create instead, so the two factory
				// calls must not be swapped when either case is edited.
				RezQuestLoadStateResponse o = RezQuestLoadStateResponse.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 1470004714: {
				ResourceNode o = ResourceNode.create();
				o.readFields(reader);
				return o;
			}
			case 1474814867: {
				IndexedStyleData o = IndexedStyleData.create();
				o.readFields(reader);
				return o;
			}
			case 1489338248: {
				ButtonTemplate o = ButtonTemplate.create();
				o.readFields(reader);
				return o;
			}
			case 1520127529: {
				MatchSnapshot o = MatchSnapshot.create();
				o.readFields(reader);
				return o;
			}
			case 1526278733: {
				FrameStyle o = FrameStyle.create();
				o.readFields(reader);
				return o;
			}
			case 1564612195: {
				RezQuestUploadQuestFlow o = RezQuestUploadQuestFlow.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 1619182389: {
				com.teltatra.rezquest.messages.StatListeners o = com.teltatra.rezquest.messages.StatListeners.create();
				o.readFields(reader);
				return o;
			}
			case 1655878897: {
				com.teltatra.rl.records.PersistantVariable o = com.teltatra.rl.records.PersistantVariable.create();
				o.readFields(reader);
				return o;
			}
			case 1671651229: {
				PackedRecord o = PackedRecord.create();
				o.readFields(reader);
				return o;
			}
			case 1709351135: {
				BuildingEntityRecord o = BuildingEntityRecord.create();
				o.readFields(reader);
				return o;
			}
			case 1736684446: {
				SetStatVariable o = SetStatVariable.create();
				o.readFields(reader);
				return o;
			}
			case 1754974937: {
				AccountSettings o = AccountSettings.create();
				o.readFields(reader);
				return o;
			}
			case 1787050483: {
				ScrollContainerTemplate o = ScrollContainerTemplate.createScrollContainerTemplate();
				o.readFields(reader);
				return o;
			}
			case 1817909839: {
				com.teltatra.rezquest.messages.FireCustomEvent o = com.teltatra.rezquest.messages.FireCustomEvent.create();
				o.readFields(reader);
				return o;
			}
			case 1935701845: {
				// This is the com.teltatra.rl.records ConditionSet, built with createEmpty. The
				// com.teltatra.rezquest.messages ConditionSet at id 466063912 uses create93, so
				// the package decides the factory as well as the id.
				com.teltatra.rl.records.ConditionSet o = com.teltatra.rl.records.ConditionSet.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 1974203709: {
				Keyframe o = Keyframe.create();
				o.readFields(reader);
				return o;
			}
			case 1978427002: {
				ServerInfo o = ServerInfo.create();
				o.readFields(reader);
				return o;
			}
			case 1979432874: {
				ExchangeRatesRecord o = ExchangeRatesRecord.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 2027293415: {
				ItemListMessage o = ItemListMessage.create();
				o.readFields(reader);
				return o;
			}
			case 2028331812: {
				// FriendVisitsRecord (2028331812) and FriendVisitsOldRecord (-1961532120) can both
				// be decoded only because each keeps its own label; removing either case makes
				// data carrying that id come back as null.
				FriendVisitsRecord o = FriendVisitsRecord.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 2065131953: {
				AnimatedWidgetData o = AnimatedWidgetData.create();
				o.readFields(reader);
				return o;
			}
			case 2105440132: {
				com.teltatra.rezquest.messages.QuestState o = com.teltatra.rezquest.messages.QuestState.create();
				o.readFields(reader);
				return o;
			}
			case 2133344291: {
				RezQuestReloadQuestXml o = RezQuestReloadQuestXml.createEmpty();
				o.readFields(reader);
				return o;
			}
			case 2135884494: {
				// The highest label, 2135884494. A type with a larger id goes after this block,
				// and the switch's closing brace must stay before the null return so that
				// unmatched ids still reach it.
				SizeStyle o = SizeStyle.create();
				o.readFields(reader);
				return o;
			}
		}
		// Reached only when no label equals the id. The reader has then consumed the id but none
		// of the unknown body, and nothing here skips it, so a caller reading a run of records
		// cannot move past an unknown one without knowing its length from elsewhere. A caller that
		// uses the result without a null check fails on such ids.
		return null;
	}

}
