package com.teltatra.config;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.config.collections.Record1210222525;
import com.teltatra.config.collections.Record1339841343;
import com.teltatra.config.collections.Record1520127529;
import com.teltatra.config.collections.Record1671651229;
import com.teltatra.config.collections.Record1978427002;
import com.teltatra.config.collections.Record257104401;
import com.teltatra.config.collections.Record839171258;
import com.teltatra.config.collections.RecordN1633178384;
import com.teltatra.config.collections.RecordN1742945509;
import com.teltatra.config.collections.RecordN1839416078;
import com.teltatra.config.collections.RecordN1992974588;
import com.teltatra.config.collections.RecordN2126149909;
import com.teltatra.config.collections.RecordN227380880;
import com.teltatra.config.collections.RecordN305403023;
import com.teltatra.config.collections.RecordN482359531;
import com.teltatra.config.collections.RecordN588472416;
import com.teltatra.config.collections.extra.RecordN996919601;
import com.teltatra.config.entities.Record322087082;
import com.teltatra.config.entities.Record369306087;
import com.teltatra.config.entities.shared.Record1420349581;
import com.teltatra.config.entities.shared.RecordN1545813979;
import com.teltatra.config.features.base.model.primary.Record1042487750;
import com.teltatra.config.features.base.model.primary.Record1233690958;
import com.teltatra.config.features.base.model.primary.Record1310017922;
import com.teltatra.config.features.base.model.primary.Record136652360;
import com.teltatra.config.features.base.model.primary.Record1409970360;
import com.teltatra.config.features.base.model.primary.Record1655878897;
import com.teltatra.config.features.base.model.primary.Record1709351135;
import com.teltatra.config.features.base.model.primary.Record1736684446;
import com.teltatra.config.features.base.model.primary.Record1935701845;
import com.teltatra.config.features.base.model.primary.Record1979432874;
import com.teltatra.config.features.base.model.primary.Record20709931;
import com.teltatra.config.features.base.model.primary.Record2028331812;
import com.teltatra.config.features.base.model.primary.Record381238463;
import com.teltatra.config.features.base.model.primary.Record46618241;
import com.teltatra.config.features.base.model.primary.Record497717787;
import com.teltatra.config.features.base.model.primary.Record503267323;
import com.teltatra.config.features.base.model.primary.Record590942017;
import com.teltatra.config.features.base.model.primary.Record69380450;
import com.teltatra.config.features.base.model.primary.Record724336480;
import com.teltatra.config.features.base.model.primary.Record812363359;
import com.teltatra.config.features.base.model.primary.RecordN1069315514;
import com.teltatra.config.features.base.model.primary.RecordN1324817542;
import com.teltatra.config.features.base.model.primary.RecordN1479734684;
import com.teltatra.config.features.base.model.primary.RecordN1512431685;
import com.teltatra.config.features.base.model.primary.RecordN1555194275;
import com.teltatra.config.features.base.model.primary.RecordN1572401335;
import com.teltatra.config.features.base.model.primary.RecordN1579143776;
import com.teltatra.config.features.base.model.primary.RecordN1636788396;
import com.teltatra.config.features.base.model.primary.RecordN1764489656;
import com.teltatra.config.features.base.model.primary.RecordN1880876655;
import com.teltatra.config.features.base.model.primary.RecordN1961532120;
import com.teltatra.config.features.base.model.primary.RecordN2004097133;
import com.teltatra.config.features.base.model.primary.RecordN2012169931;
import com.teltatra.config.features.base.model.primary.RecordN203717887;
import com.teltatra.config.features.base.model.primary.RecordN2037284361;
import com.teltatra.config.features.base.model.primary.RecordN2069932559;
import com.teltatra.config.features.base.model.primary.RecordN217624807;
import com.teltatra.config.features.base.model.primary.RecordN21820513;
import com.teltatra.config.features.base.model.primary.RecordN333158023;
import com.teltatra.config.features.base.model.primary.RecordN421292381;
import com.teltatra.config.features.base.model.primary.RecordN642391378;
import com.teltatra.config.features.base.model.primary.RecordN691386122;
import com.teltatra.config.features.base.model.primary.RecordN808325623;
import com.teltatra.config.features.base.model.secondary.Record1294231484;
import com.teltatra.config.features.base.model.secondary.Record1337881547;
import com.teltatra.config.features.base.model.secondary.Record158795980;
import com.teltatra.config.features.base.model.secondary.Record1754974937;
import com.teltatra.config.features.base.model.secondary.Record513387192;
import com.teltatra.config.features.base.model.secondary.Record520478790;
import com.teltatra.config.features.base.model.secondary.Record585147012;
import com.teltatra.config.features.base.model.secondary.Record761535681;
import com.teltatra.config.features.base.model.secondary.Record962519507;
import com.teltatra.config.features.base.model.secondary.Record997486005;
import com.teltatra.config.features.base.model.secondary.RecordN1392754489;
import com.teltatra.config.features.base.model.secondary.RecordN141445750;
import com.teltatra.config.features.base.model.secondary.RecordN143294852;
import com.teltatra.config.features.base.model.secondary.RecordN181617318;
import com.teltatra.config.features.base.model.secondary.RecordN2029985488;
import com.teltatra.config.features.base.model.secondary.RecordN293347863;
import com.teltatra.config.features.base.model.secondary.RecordN300273935;
import com.teltatra.config.features.base.model.secondary.RecordN343340782;
import com.teltatra.config.features.base.model.secondary.RecordN444459972;
import com.teltatra.config.features.content.common.records.Record1363582001;
import com.teltatra.config.features.content.common.records.Record2027293415;
import com.teltatra.config.features.content.common.records.RecordN1199927999;
import com.teltatra.config.features.content.common.records.RecordN1616140320;
import com.teltatra.config.features.content.common.records.RecordN766269;
import com.teltatra.config.features.game.flow.Record1331993314;
import com.teltatra.config.features.game.flow.Record1450017063;
import com.teltatra.config.features.game.flow.Record1470004714;
import com.teltatra.config.features.game.flow.Record1474814867;
import com.teltatra.config.features.game.flow.Record174306922;
import com.teltatra.config.features.game.flow.Record2065131953;
import com.teltatra.config.features.game.flow.RecordN1011941863;
import com.teltatra.config.features.game.flow.RecordN1685805347;
import com.teltatra.config.features.game.flow.RecordN274699530;
import com.teltatra.config.features.game.flow.RecordN549438009;
import com.teltatra.config.features.game.state.Record260383090;
import com.teltatra.config.features.game.state.RecordN1894752269;
import com.teltatra.config.features.game.state.RecordN59743719;
import com.teltatra.config.items.Record601983476;
import com.teltatra.config.kit.records.Record1465641968;
import com.teltatra.config.kit.records.Record1564612195;
import com.teltatra.config.kit.records.Record1619182389;
import com.teltatra.config.kit.records.Record173282002;
import com.teltatra.config.kit.records.Record1817909839;
import com.teltatra.config.kit.records.Record2105440132;
import com.teltatra.config.kit.records.Record2133344291;
import com.teltatra.config.kit.records.Record260089962;
import com.teltatra.config.kit.records.Record281869503;
import com.teltatra.config.kit.records.Record466063912;
import com.teltatra.config.kit.records.Record556529206;
import com.teltatra.config.kit.records.Record649243903;
import com.teltatra.config.kit.records.RecordN131966372;
import com.teltatra.config.kit.records.RecordN1325184130;
import com.teltatra.config.kit.records.RecordN1407867979;
import com.teltatra.config.kit.records.RecordN1496575151;
import com.teltatra.config.kit.records.RecordN1555932827;
import com.teltatra.config.kit.records.RecordN291561438;
import com.teltatra.config.kit.records.RecordN354643212;
import com.teltatra.config.kit.records.RecordN390695262;
import com.teltatra.config.kit.records.RecordN692162928;
import com.teltatra.config.kit.records.RecordN728061711;
import com.teltatra.config.models.Record857117494;
import com.teltatra.config.models.RecordN1203090687;
import com.teltatra.config.models.RecordN1693119172;
import com.teltatra.config.queries.Record1376687053;
import com.teltatra.config.queries.Record1974203709;
import com.teltatra.config.queries.Record568088515;
import com.teltatra.config.queries.Record677273965;
import com.teltatra.config.queries.RecordN1027318824;
import com.teltatra.config.queries.RecordN1637078380;
import com.teltatra.config.queries.RecordN201258187;
import com.teltatra.config.queries.RecordN751953223;
import com.teltatra.config.replies.RecordN1413672398;
import com.teltatra.config.shell.Record529570271;
import com.teltatra.config.shell.records.Record1489338248;
import com.teltatra.config.shell.records.Record1526278733;
import com.teltatra.config.shell.records.Record1787050483;
import com.teltatra.config.shell.records.Record2135884494;
import com.teltatra.config.shell.records.Record71166588;
import com.teltatra.config.shell.records.Record908759275;
import com.teltatra.config.shell.records.Record923142823;
import com.teltatra.config.shell.records.RecordN1070295123;
import com.teltatra.config.shell.records.RecordN1108880152;
import com.teltatra.config.shell.records.RecordN1117226024;
import com.teltatra.config.shell.records.RecordN1305491827;
import com.teltatra.config.shell.records.RecordN1406137581;
import com.teltatra.config.shell.records.RecordN1633252106;
import com.teltatra.config.shell.records.RecordN1666243959;
import com.teltatra.config.shell.records.RecordN1755134284;
import com.teltatra.config.shell.records.RecordN567849110;
import com.teltatra.config.tasks.RecordN928011266;

/**
 * Maps a type id read from a stream to the record class it names. The class holds no state, so
 * decode can be called from any number of readers at once as far as this class is concerned.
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
		// The id is consumed here, before any case is chosen, so the reader has moved past it on
		// every path, including the one that returns null. Ids span the whole signed int range,
		// with negative and positive values both in use.
		switch (reader.readVarInt()) {
			// Each case label must match the number in its class name, with a leading N in the
			// name standing for a minus sign. For example, -2126149909 maps to RecordN2126149909
			// and 20709931 maps to Record20709931. Java rejects duplicate labels at compile time,
			// so two classes can never share an id here. The cases are kept in ascending numeric
			// order only to make them easy to find; the order does not affect which case runs.
			case -2126149909: {
				// The record is built first and its fields are read afterwards, in that order.
				// readFields continues from the position just after the type id, so nothing may be
				// read from the reader between the switch and this call.
				RecordN2126149909 o = RecordN2126149909.create();
				o.readFields(reader);
				// Every case ends in its own return. A new case without one would fall through
				// into the next case, build a second record of another type, and read its fields
				// from the same bytes.
				return o;
			}
			case -2069932559: {
				RecordN2069932559 o = RecordN2069932559.create();
				o.readFields(reader);
				return o;
			}
			case -2037284361: {
				RecordN2037284361 o = RecordN2037284361.create();
				o.readFields(reader);
				return o;
			}
			case -2029985488: {
				RecordN2029985488 o = RecordN2029985488.create();
				o.readFields(reader);
				return o;
			}
			case -2012169931: {
				RecordN2012169931 o = RecordN2012169931.create();
				o.readFields(reader);
				return o;
			}
			case -2004097133: {
				RecordN2004097133 o = RecordN2004097133.create();
				o.readFields(reader);
				return o;
			}
			case -1992974588: {
				RecordN1992974588 o = RecordN1992974588.create();
				o.readFields(reader);
				return o;
			}
			case -1961532120: {
				RecordN1961532120 o = RecordN1961532120.create();
				o.readFields(reader);
				return o;
			}
			case -1894752269: {
				RecordN1894752269 o = RecordN1894752269.create();
				o.readFields(reader);
				return o;
			}
			case -1880876655: {
				RecordN1880876655 o = RecordN1880876655.create();
				o.readFields(reader);
				return o;
			}
			case -1839416078: {
				RecordN1839416078 o = RecordN1839416078.create();
				o.readFields(reader);
				return o;
			}
			case -1764489656: {
				RecordN1764489656 o = RecordN1764489656.create();
				o.readFields(reader);
				return o;
			}
			case -1755134284: {
				RecordN1755134284 o = RecordN1755134284.create();
				o.readFields(reader);
				return o;
			}
			case -1742945509: {
				RecordN1742945509 o = RecordN1742945509.create();
				o.readFields(reader);
				return o;
			}
			case -1693119172: {
				RecordN1693119172 o = RecordN1693119172.create();
				o.readFields(reader);
				return o;
			}
			case -1685805347: {
				RecordN1685805347 o = RecordN1685805347.create();
				o.readFields(reader);
				return o;
			}
			case -1666243959: {
				RecordN1666243959 o = RecordN1666243959.create();
				o.readFields(reader);
				return o;
			}
			case -1637078380: {
				RecordN1637078380 o = RecordN1637078380.create();
				o.readFields(reader);
				return o;
			}
			case -1636788396: {
				RecordN1636788396 o = RecordN1636788396.create();
				o.readFields(reader);
				return o;
			}
			case -1633252106: {
				RecordN1633252106 o = RecordN1633252106.create();
				o.readFields(reader);
				return o;
			}
			case -1633178384: {
				RecordN1633178384 o = RecordN1633178384.create();
				o.readFields(reader);
				return o;
			}
			case -1616140320: {
				RecordN1616140320 o = RecordN1616140320.create();
				o.readFields(reader);
				return o;
			}
			case -1579143776: {
				RecordN1579143776 o = RecordN1579143776.create();
				o.readFields(reader);
				return o;
			}
			case -1572401335: {
				RecordN1572401335 o = RecordN1572401335.create();
				o.readFields(reader);
				return o;
			}
			case -1555932827: {
				RecordN1555932827 o = RecordN1555932827.create();
				o.readFields(reader);
				return o;
			}
			case -1555194275: {
				RecordN1555194275 o = RecordN1555194275.create();
				o.readFields(reader);
				return o;
			}
			case -1545813979: {
				RecordN1545813979 o = RecordN1545813979.create();
				o.readFields(reader);
				return o;
			}
			case -1512431685: {
				RecordN1512431685 o = RecordN1512431685.create();
				o.readFields(reader);
				return o;
			}
			case -1496575151: {
				RecordN1496575151 o = RecordN1496575151.create();
				o.readFields(reader);
				return o;
			}
			case -1479734684: {
				RecordN1479734684 o = RecordN1479734684.create();
				o.readFields(reader);
				return o;
			}
			case -1413672398: {
				RecordN1413672398 o = RecordN1413672398.create();
				o.readFields(reader);
				return o;
			}
			case -1407867979: {
				RecordN1407867979 o = RecordN1407867979.create();
				o.readFields(reader);
				return o;
			}
			case -1406137581: {
				RecordN1406137581 o = RecordN1406137581.create();
				o.readFields(reader);
				return o;
			}
			case -1392754489: {
				RecordN1392754489 o = RecordN1392754489.create();
				o.readFields(reader);
				return o;
			}
			case -1325184130: {
				RecordN1325184130 o = RecordN1325184130.create();
				o.readFields(reader);
				return o;
			}
			case -1324817542: {
				RecordN1324817542 o = RecordN1324817542.create();
				o.readFields(reader);
				return o;
			}
			case -1305491827: {
				RecordN1305491827 o = RecordN1305491827.create();
				o.readFields(reader);
				return o;
			}
			case -1203090687: {
				RecordN1203090687 o = RecordN1203090687.create();
				o.readFields(reader);
				return o;
			}
			case -1199927999: {
				RecordN1199927999 o = RecordN1199927999.create();
				o.readFields(reader);
				return o;
			}
			case -1117226024: {
				RecordN1117226024 o = RecordN1117226024.create();
				o.readFields(reader);
				return o;
			}
			case -1108880152: {
				RecordN1108880152 o = RecordN1108880152.create();
				o.readFields(reader);
				return o;
			}
			case -1070295123: {
				RecordN1070295123 o = RecordN1070295123.create();
				o.readFields(reader);
				return o;
			}
			case -1069315514: {
				RecordN1069315514 o = RecordN1069315514.create();
				o.readFields(reader);
				return o;
			}
			case -1027318824: {
				RecordN1027318824 o = RecordN1027318824.create();
				o.readFields(reader);
				return o;
			}
			case -1011941863: {
				RecordN1011941863 o = RecordN1011941863.create();
				o.readFields(reader);
				return o;
			}
			case -996919601: {
				RecordN996919601 o = RecordN996919601.create();
				o.readFields(reader);
				return o;
			}
			case -928011266: {
				RecordN928011266 o = RecordN928011266.create();
				o.readFields(reader);
				return o;
			}
			case -808325623: {
				RecordN808325623 o = RecordN808325623.create();
				o.readFields(reader);
				return o;
			}
			case -751953223: {
				RecordN751953223 o = RecordN751953223.create();
				o.readFields(reader);
				return o;
			}
			case -728061711: {
				RecordN728061711 o = RecordN728061711.create();
				o.readFields(reader);
				return o;
			}
			case -692162928: {
				RecordN692162928 o = RecordN692162928.create();
				o.readFields(reader);
				return o;
			}
			case -691386122: {
				RecordN691386122 o = RecordN691386122.create();
				o.readFields(reader);
				return o;
			}
			case -642391378: {
				RecordN642391378 o = RecordN642391378.create();
				o.readFields(reader);
				return o;
			}
			case -588472416: {
				RecordN588472416 o = RecordN588472416.create();
				o.readFields(reader);
				return o;
			}
			case -567849110: {
				RecordN567849110 o = RecordN567849110.create();
				o.readFields(reader);
				return o;
			}
			case -549438009: {
				RecordN549438009 o = RecordN549438009.create();
				o.readFields(reader);
				return o;
			}
			case -482359531: {
				RecordN482359531 o = RecordN482359531.create();
				o.readFields(reader);
				return o;
			}
			case -444459972: {
				RecordN444459972 o = RecordN444459972.create();
				o.readFields(reader);
				return o;
			}
			case -421292381: {
				RecordN421292381 o = RecordN421292381.create();
				o.readFields(reader);
				return o;
			}
			case -390695262: {
				RecordN390695262 o = RecordN390695262.create();
				o.readFields(reader);
				return o;
			}
			case -354643212: {
				RecordN354643212 o = RecordN354643212.create();
				o.readFields(reader);
				return o;
			}
			case -343340782: {
				RecordN343340782 o = RecordN343340782.create();
				o.readFields(reader);
				return o;
			}
			case -333158023: {
				RecordN333158023 o = RecordN333158023.create();
				o.readFields(reader);
				return o;
			}
			case -305403023: {
				RecordN305403023 o = RecordN305403023.create();
				o.readFields(reader);
				return o;
			}
			case -300273935: {
				RecordN300273935 o = RecordN300273935.create();
				o.readFields(reader);
				return o;
			}
			case -293347863: {
				RecordN293347863 o = RecordN293347863.create();
				o.readFields(reader);
				return o;
			}
			case -291561438: {
				RecordN291561438 o = RecordN291561438.create();
				o.readFields(reader);
				return o;
			}
			case -274699530: {
				RecordN274699530 o = RecordN274699530.create();
				o.readFields(reader);
				return o;
			}
			case -227380880: {
				RecordN227380880 o = RecordN227380880.create();
				o.readFields(reader);
				return o;
			}
			case -217624807: {
				RecordN217624807 o = RecordN217624807.create();
				o.readFields(reader);
				return o;
			}
			case -203717887: {
				RecordN203717887 o = RecordN203717887.create();
				o.readFields(reader);
				return o;
			}
			case -201258187: {
				RecordN201258187 o = RecordN201258187.create();
				o.readFields(reader);
				return o;
			}
			case -181617318: {
				RecordN181617318 o = RecordN181617318.create();
				o.readFields(reader);
				return o;
			}
			case -143294852: {
				RecordN143294852 o = RecordN143294852.create();
				o.readFields(reader);
				return o;
			}
			case -141445750: {
				RecordN141445750 o = RecordN141445750.create();
				o.readFields(reader);
				return o;
			}
			case -131966372: {
				RecordN131966372 o = RecordN131966372.create();
				o.readFields(reader);
				return o;
			}
			case -59743719: {
				RecordN59743719 o = RecordN59743719.create();
				o.readFields(reader);
				return o;
			}
			case -21820513: {
				RecordN21820513 o = RecordN21820513.create();
				o.readFields(reader);
				return o;
			}
			case -766269: {
				RecordN766269 o = RecordN766269.create();
				o.readFields(reader);
				return o;
			}
			case 20709931: {
				Record20709931 o = Record20709931.create();
				o.readFields(reader);
				return o;
			}
			case 46618241: {
				Record46618241 o = Record46618241.create();
				o.readFields(reader);
				return o;
			}
			case 69380450: {
				Record69380450 o = Record69380450.create();
				o.readFields(reader);
				return o;
			}
			case 71166588: {
				Record71166588 o = Record71166588.create();
				o.readFields(reader);
				return o;
			}
			case 136652360: {
				Record136652360 o = Record136652360.create();
				o.readFields(reader);
				return o;
			}
			case 158795980: {
				Record158795980 o = Record158795980.create();
				o.readFields(reader);
				return o;
			}
			case 173282002: {
				Record173282002 o = Record173282002.create();
				o.readFields(reader);
				return o;
			}
			case 174306922: {
				Record174306922 o = Record174306922.create();
				o.readFields(reader);
				return o;
			}
			case 257104401: {
				Record257104401 o = Record257104401.create();
				o.readFields(reader);
				return o;
			}
			case 260089962: {
				Record260089962 o = Record260089962.create();
				o.readFields(reader);
				return o;
			}
			case 260383090: {
				Record260383090 o = Record260383090.create();
				o.readFields(reader);
				return o;
			}
			case 281869503: {
				Record281869503 o = Record281869503.create();
				o.readFields(reader);
				return o;
			}
			case 322087082: {
				Record322087082 o = Record322087082.create();
				o.readFields(reader);
				return o;
			}
			case 369306087: {
				Record369306087 o = Record369306087.create();
				o.readFields(reader);
				return o;
			}
			case 381238463: {
				Record381238463 o = Record381238463.create();
				o.readFields(reader);
				return o;
			}
			case 466063912: {
				Record466063912 o = Record466063912.create();
				o.readFields(reader);
				return o;
			}
			case 497717787: {
				Record497717787 o = Record497717787.create();
				o.readFields(reader);
				return o;
			}
			case 503267323: {
				Record503267323 o = Record503267323.create();
				o.readFields(reader);
				return o;
			}
			case 513387192: {
				Record513387192 o = Record513387192.create();
				o.readFields(reader);
				return o;
			}
			case 520478790: {
				Record520478790 o = Record520478790.create();
				o.readFields(reader);
				return o;
			}
			case 529570271: {
				Record529570271 o = Record529570271.create();
				o.readFields(reader);
				return o;
			}
			case 556529206: {
				Record556529206 o = Record556529206.create();
				o.readFields(reader);
				return o;
			}
			case 568088515: {
				Record568088515 o = Record568088515.create();
				o.readFields(reader);
				return o;
			}
			case 585147012: {
				Record585147012 o = Record585147012.create();
				o.readFields(reader);
				return o;
			}
			case 590942017: {
				Record590942017 o = Record590942017.create();
				o.readFields(reader);
				return o;
			}
			case 601983476: {
				Record601983476 o = Record601983476.create();
				o.readFields(reader);
				return o;
			}
			case 649243903: {
				Record649243903 o = Record649243903.create();
				o.readFields(reader);
				return o;
			}
			case 677273965: {
				Record677273965 o = Record677273965.create();
				o.readFields(reader);
				return o;
			}
			case 724336480: {
				Record724336480 o = Record724336480.create();
				o.readFields(reader);
				return o;
			}
			case 761535681: {
				Record761535681 o = Record761535681.create();
				o.readFields(reader);
				return o;
			}
			case 812363359: {
				Record812363359 o = Record812363359.create();
				o.readFields(reader);
				return o;
			}
			case 839171258: {
				Record839171258 o = Record839171258.create();
				o.readFields(reader);
				return o;
			}
			case 857117494: {
				Record857117494 o = Record857117494.create();
				o.readFields(reader);
				return o;
			}
			case 908759275: {
				Record908759275 o = Record908759275.create();
				o.readFields(reader);
				return o;
			}
			case 923142823: {
				Record923142823 o = Record923142823.create();
				o.readFields(reader);
				return o;
			}
			case 962519507: {
				Record962519507 o = Record962519507.create();
				o.readFields(reader);
				return o;
			}
			case 997486005: {
				Record997486005 o = Record997486005.create();
				o.readFields(reader);
				return o;
			}
			case 1042487750: {
				Record1042487750 o = Record1042487750.create();
				o.readFields(reader);
				return o;
			}
			case 1210222525: {
				Record1210222525 o = Record1210222525.create();
				o.readFields(reader);
				return o;
			}
			case 1233690958: {
				Record1233690958 o = Record1233690958.create();
				o.readFields(reader);
				return o;
			}
			case 1294231484: {
				Record1294231484 o = Record1294231484.create();
				o.readFields(reader);
				return o;
			}
			case 1310017922: {
				Record1310017922 o = Record1310017922.create();
				o.readFields(reader);
				return o;
			}
			case 1331993314: {
				Record1331993314 o = Record1331993314.create();
				o.readFields(reader);
				return o;
			}
			case 1337881547: {
				Record1337881547 o = Record1337881547.create();
				o.readFields(reader);
				return o;
			}
			case 1339841343: {
				Record1339841343 o = Record1339841343.create();
				o.readFields(reader);
				return o;
			}
			case 1363582001: {
				Record1363582001 o = Record1363582001.create();
				o.readFields(reader);
				return o;
			}
			case 1376687053: {
				Record1376687053 o = Record1376687053.create();
				o.readFields(reader);
				return o;
			}
			case 1409970360: {
				Record1409970360 o = Record1409970360.create();
				o.readFields(reader);
				return o;
			}
			case 1420349581: {
				Record1420349581 o = Record1420349581.create();
				o.readFields(reader);
				return o;
			}
			case 1450017063: {
				Record1450017063 o = Record1450017063.create();
				o.readFields(reader);
				return o;
			}
			case 1465641968: {
				Record1465641968 o = Record1465641968.create();
				o.readFields(reader);
				return o;
			}
			case 1470004714: {
				Record1470004714 o = Record1470004714.create();
				o.readFields(reader);
				return o;
			}
			case 1474814867: {
				Record1474814867 o = Record1474814867.create();
				o.readFields(reader);
				return o;
			}
			case 1489338248: {
				Record1489338248 o = Record1489338248.create();
				o.readFields(reader);
				return o;
			}
			case 1520127529: {
				Record1520127529 o = Record1520127529.create();
				o.readFields(reader);
				return o;
			}
			case 1526278733: {
				Record1526278733 o = Record1526278733.create();
				o.readFields(reader);
				return o;
			}
			case 1564612195: {
				Record1564612195 o = Record1564612195.create();
				o.readFields(reader);
				return o;
			}
			case 1619182389: {
				Record1619182389 o = Record1619182389.create();
				o.readFields(reader);
				return o;
			}
			case 1655878897: {
				Record1655878897 o = Record1655878897.create();
				o.readFields(reader);
				return o;
			}
			case 1671651229: {
				Record1671651229 o = Record1671651229.create();
				o.readFields(reader);
				return o;
			}
			case 1709351135: {
				Record1709351135 o = Record1709351135.create();
				o.readFields(reader);
				return o;
			}
			case 1736684446: {
				Record1736684446 o = Record1736684446.create();
				o.readFields(reader);
				return o;
			}
			case 1754974937: {
				Record1754974937 o = Record1754974937.create();
				o.readFields(reader);
				return o;
			}
			case 1787050483: {
				Record1787050483 o = Record1787050483.create();
				o.readFields(reader);
				return o;
			}
			case 1817909839: {
				Record1817909839 o = Record1817909839.create();
				o.readFields(reader);
				return o;
			}
			case 1935701845: {
				Record1935701845 o = Record1935701845.create();
				o.readFields(reader);
				return o;
			}
			case 1974203709: {
				Record1974203709 o = Record1974203709.create();
				o.readFields(reader);
				return o;
			}
			case 1978427002: {
				Record1978427002 o = Record1978427002.create();
				o.readFields(reader);
				return o;
			}
			case 1979432874: {
				Record1979432874 o = Record1979432874.create();
				o.readFields(reader);
				return o;
			}
			case 2027293415: {
				Record2027293415 o = Record2027293415.create();
				o.readFields(reader);
				return o;
			}
			case 2028331812: {
				Record2028331812 o = Record2028331812.create();
				o.readFields(reader);
				return o;
			}
			case 2065131953: {
				Record2065131953 o = Record2065131953.create();
				o.readFields(reader);
				return o;
			}
			case 2105440132: {
				Record2105440132 o = Record2105440132.create();
				o.readFields(reader);
				return o;
			}
			case 2133344291: {
				Record2133344291 o = Record2133344291.create();
				o.readFields(reader);
				return o;
			}
			case 2135884494: {
				Record2135884494 o = Record2135884494.create();
				o.readFields(reader);
				return o;
			}
		}
		// Unknown ids give null rather than an exception, so callers must check the result. By
		// this point the id has already been consumed, and any bytes that belong to the
		// unrecognised record are still unread in the reader.
		return null;
	}

}
