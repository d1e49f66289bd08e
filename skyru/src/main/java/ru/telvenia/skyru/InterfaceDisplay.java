/*
 * Recognizes single lines of game interface text, mostly English with some Russian variants, by
 * fixed regular-expression shapes and turns them into Russian. keys lists the dictionary keys a
 * line may need. edits builds positional replacements (start, end, replacement), and applyEdits
 * splices them into the original, so numbers, symbols and suffixes outside an edit stay unchanged.
 * Both methods test shapes in a fixed order with HUD values first, and in edits a few shapes fall
 * through to later checks when their label has no translation. A label counts as untranslated when
 * the caller's lookup returns null or the key itself; some phrases are hard-coded instead.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class InterfaceDisplay {
	/**
	 * Captures a display name: a letter, then up to 80 letters, spaces, straight or typographic
	 * apostrophes, or hyphens. The match is greedy, so patterns that put a Roman numeral after it
	 * rely on backtracking to split the name from the numeral.
	 */
	private static final String NAME = "([A-Za-z][A-Za-z '\u2019-]{0,80})";
	/**
	 * Only the loose shape of a numeral, one to twelve letters; callers check it further with
	 * roman().
	 */
	private static final String ROMAN = "([IVXLCDM]{1,12})";
	/**
	 * Strict numeral form with thousands, hundreds, tens and units in that order; the lookahead
	 * demands at least one numeral letter, so the all-optional groups cannot match an empty
	 * string.
	 */
	private static final Pattern VALID_ROMAN = Pattern.compile("(?=[IVXLCDM]+$)M{0,3}(?:CM|CD|D?C{0,3})(?:XC|XL|L?X{0,3})(?:IX|IV|V?I{0,3})");
	private static final String BESTIARY_MILESTONE = "Bestiary Milestone";
	private static final Pattern VIEW = Pattern.compile("^View all your " + NAME + " Collection$");
	private static final Pattern PROGRESS = Pattern.compile("^Progress to " + NAME + " " + ROMAN + ": ([0-9]{1,3}(?:\\.[0-9]{1,3})?)%$");
	private static final Pattern REWARDS = Pattern.compile("^" + NAME + " " + ROMAN + " Rewards:$");
	private static final Pattern RECIPE = Pattern.compile("^" + NAME + " Recipe$");
	private static final Pattern PEST = Pattern.compile("^([1-9][0-9]{0,2}) (Pest|Pests) Spawned in ([0-9]{1,3})!$");
	/**
	 * The value may end in % or x, e.g. 'Cosmetic Skill Multiplier: 1.5x'; group 1 is the label
	 * without its colon.
	 */
	private static final Pattern RANK_VALUE = Pattern.compile("^(Max Guests|Cosmetic Skill Multiplier|Equipment Wardrobe Slots|Loadout Slots|Profile Slots|Monthly Gems): ([0-9]{1,9}(?:\\.[0-9]{1,3})?(?:%|x)?)$");
	/**
	 * Group 1 is the label. The value starts with an optional sign and a digit, then holds up to
	 * 48 digits, separators, spaces, parentheses or signs. Up to six leading spaces are allowed,
	 * the same allowance hudValue skips.
	 */
	private static final Pattern HUD_VALUE = Pattern.compile("^ {0,6}(Sawdust|Cleanup|Gems|North Stars|Coins/h|Farming XP/h|Farming Level|Yaw|Pitch): ([-+]?[0-9][0-9,./%+() x-]{0,48})$");
	/**
	 * Requires a number after the dash, optionally followed by up to 24 more characters on the
	 * same line.
	 */
	private static final Pattern PLOT = Pattern.compile("^Plot( - [0-9]{1,3}(?: [^\\r\\n]{0,24})?)$");
	private static final Pattern PET = Pattern.compile("^Pet: ([A-Za-z][A-Za-z '-]{0,60})$");
	/**
	 * Accepts crop names in English or already in Russian, optionally followed by a ♟ marker with
	 * a count such as ' ♟ x3'. Group 2 is the crop name.
	 */
	private static final Pattern PLOT_CROP = Pattern.compile("^Plot( - )(Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon|Greenhouse|Пшеница|Морковь|Картофель|Нарост Незера|Сахарный тростник|Гриб|Какао-бобы|Кактус|Тыква|Арбуз|Теплица)(?: ♟(?: x[1-9][0-9]{0,2})?)?$");
	private static final Pattern COLLECTED = Pattern.compile("^(Collected) ([0-9][0-9,.]{0,24}[kKmMbB]?)$");
	private static final Pattern SAWDUST_BONUS = Pattern.compile("^(Sawdust): ([0-9][0-9,.]{0,24}) (\\(\\+[0-9]{1,3}%\\))$");
	private static final String PRICE_NUMBER = "([0-9][0-9,.]{0,24})";
	private static final Pattern BITS_RATIO = Pattern.compile("^(Bits Cost:) " + PRICE_NUMBER + " (Coins per: bit)$");
	private static final Pattern BITS_COST_ROW = Pattern.compile("^" + PRICE_NUMBER + " (Bits) (Coins per bit:) " + PRICE_NUMBER + "$");
	private static final Pattern AVG_PRICE = Pattern.compile("^(3 Day Avg\\. Price:) " + PRICE_NUMBER + " (Coins)$");
	/**
	 * Either up to nine plain digits, or one to three digits followed by one to three
	 * comma-separated thousands groups, with up to six decimals, e.g. 1,234,567.5.
	 */
	private static final String MARKET_NUMBER = "(?:[0-9]{1,9}|[0-9]{1,3}(?:,[0-9]{3}){1,3})(?:\\.[0-9]{1,6})?";
	private static final Pattern MARKET_VOLUME = Pattern.compile("^(Vol:) (" + MARKET_NUMBER + "[kKmMbB]?/" + MARKET_NUMBER + "[kKmMbB]?)$");
	private static final Pattern NPC_PRICE = Pattern.compile("^(NPC Sell Price:|Цена продажи NPC:?) ?(" + MARKET_NUMBER + ") (coins|монеты|монет)$");
	/**
	 * Group 1 is the label in either language, group 2 an optional Russian 'По ', group 3 the
	 * amount and group 4 the ending that edits swaps.
	 */
	private static final Pattern SACK_CAPACITY = Pattern.compile("^(Capacity:|Вместимость:) (По )?(" + MARKET_NUMBER + ") (of each item|каждого предмета|ед\\. каждого предмета|of each gemstone type|of each rune tier|per trophy)$");
	/**
	 * Group 2 is a plain count or a count/total with a nonzero total; which form suits which label
	 * is checked in edits.
	 */
	private static final Pattern CROP_COUNTER = Pattern.compile("^(Stage:|Times Mutated:|Mutates Remaining:) ([0-9]{1,6}(?:/[1-9][0-9]{0,5})?)$");
	/**
	 * One to four number-unit pairs, e.g. '2d 5h 10m'; the order of the units is checked in edits.
	 */
	private static final Pattern CROP_TIME = Pattern.compile("^(Age:|Next Stage:|Decay attempt in:) ([0-9]{1,6}[dhms](?: [0-9]{1,6}[dhms]){0,3})$");
	/**
	 * Finds each number in a time value and captures its unit letter.
	 */
	private static final Pattern TIME_UNIT = Pattern.compile("[0-9]{1,6}([dhms])");
	private static final Pattern CROP_DATE = Pattern.compile("^(Decays at:) (?:Mon|Tue|Wed|Thu|Fri|Sat|Sun) [0-9]{2}\\.[0-9]{2}\\.[0-9]{4} [0-9]{2}:[0-9]{2}:[0-9]{2}(?: GMT[+-][0-9:]{1,5})?$");
	private static final Pattern CHAPTER = Pattern.compile("^(Chapter |Unlock Chapter )(I|II|III|IV|V|VI|VII)( Completion Rewards)?$");
	/**
	 * Group 1 is the optional 'Requires: ' prefix, group 2 the fixed title and group 3 an optional
	 * numeral of the loose ROMAN shape.
	 */
	private static final Pattern CROP_MILESTONE = Pattern.compile("^(Requires: )?(Crop Analyzer Milestone)(?: " + ROMAN + ")?$");

	/**
	 * True for the milestone title with or without prefix and numeral; unlike edits, this does not
	 * validate the numeral.
	 */
	static boolean cropMilestoneShape(String text) {
		return CROP_MILESTONE.matcher(text).matches();
	}

	/**
	 * Tells whether a line has one of the HUD-like shapes (labelled HUD value, plot, pet, plot
	 * crop, collected amount or sawdust bonus) without consulting any dictionary.
	 */
	static boolean hudShape(String text) {
		return hudValue(text) != null || PLOT.matcher(text).matches() || PET.matcher(text).matches() || PLOT_CROP.matcher(text).matches()
			|| COLLECTED.matcher(text).matches() || SAWDUST_BONUS.matcher(text).matches();
	}

	/**
	 * Returns the matcher rather than a flag so callers can read the label group and its offsets;
	 * null means the line is not a HUD value.
	 */
	private static Matcher hudValue(String text) {
		int at = 0;
		while (at < 6 && at < text.length() && text.charAt(at) == ' ') at++;
		// Empty or all-space text has no label character to inspect.
		if (at == text.length()) return null;
		// A cheap check of the first label character and prefix keeps the full regex off most
		// lines. A line passing here can still fail HUD_VALUE, e.g. 'Yaw: north'.
		var prefix = switch (text.charAt(at)) {
			case 'S' -> text.startsWith("Sawdust: ", at);
			case 'C' -> text.startsWith("Cleanup: ", at) || text.startsWith("Coins/h: ", at);
			case 'G' -> text.startsWith("Gems: ", at);
			case 'N' -> text.startsWith("North Stars: ", at);
			case 'F' -> text.startsWith("Farming XP/h: ", at) || text.startsWith("Farming Level: ", at);
			case 'Y' -> text.startsWith("Yaw: ", at);
			case 'P' -> text.startsWith("Pitch: ", at);
			default -> false;
		};
		if (!prefix) return null;
		var match = HUD_VALUE.matcher(text);
		return match.matches() ? match : null;
	}

	/**
	 * Accepts canonical numerals of at most 12 letters, such as 'IV' or 'XII', and rejects shapes
	 * like 'IIII' or 'VX' that ROMAN alone lets through.
	 */
	static boolean roman(String text) {
		return text.length() <= 12 && VALID_ROMAN.matcher(text).matches();
	}

	/**
	 * Needs the exact title, one space, then nothing but a valid numeral: 'Bestiary Milestone XII'
	 * passes, while 'Bestiary Milestone 12' fails.
	 */
	private static boolean bestiaryMilestone(String text) {
		return text.startsWith(BESTIARY_MILESTONE + ' ') && roman(text.substring(BESTIARY_MILESTONE.length() + 1));
	}

	/**
	 * Lists the keys a line may need: the full text, plus label fragments for the first shape it
	 * matches. Text matching no shape yields just itself.
	 */
	static List<String> keys(String text) {
		var hud = hudValue(text);
		// For '  Gems: 1,200' the keys are the text and 'Gems:'.
		if (hud != null) return List.of(text, hud.group(1) + ':');
		if ((text.startsWith("Capacity: ") || text.startsWith("Вместимость: ")) && SACK_CAPACITY.matcher(text).matches()) {
			// Every capacity ending is listed, not only the one in the line, and a line with the
			// Russian label gets the English label key too.
			return List.of(text, "Capacity:", "of each item", "of each gemstone type", "of each rune tier", "per trophy");
		}
		if (text.startsWith("Vol: ") && MARKET_VOLUME.matcher(text).matches()) return List.of(text, "Vol:");
		if ((text.startsWith("NPC Sell Price:") || text.startsWith("Цена продажи NPC")) && NPC_PRICE.matcher(text).matches()) {
			// The label is offered both with and without its colon.
			return List.of(text, "NPC Sell Price", "NPC Sell Price:");
		}
		if (bestiaryMilestone(text)) return List.of(text, BESTIARY_MILESTONE);
		var milestone = CROP_MILESTONE.matcher(text);
		if (milestone.matches()) return List.of(text, "Requires:", "Crop Analyzer Milestone", "Crop Analyzer");
		var pet = PET.matcher(text);
		if (pet.matches()) {
			// Pet name keys from KnownPetNames come first, then the text and the 'Pet:' label; the
			// copy returned is unmodifiable.
			var keys = new ArrayList<>(KnownPetNames.keys(pet.group(1)));
			keys.add(text);
			keys.add("Pet:");
			return List.copyOf(keys);
		}
		var crop = PLOT_CROP.matcher(text);
		if (crop.matches()) return List.of(text, "Plot", crop.group(2));
		if (COLLECTED.matcher(text).matches()) return List.of(text, "Collected");
		if (SAWDUST_BONUS.matcher(text).matches()) return List.of(text, "Sawdust:");
		for (var pattern : List.of(CROP_COUNTER, CROP_TIME, CROP_DATE)) {
			var m = pattern.matcher(text);
			if (m.matches()) return List.of(text, m.group(1));
		}
		if (BITS_RATIO.matcher(text).matches()) return List.of(text, "Bits Cost:", "Coins per: bit");
		if (BITS_COST_ROW.matcher(text).matches()) return List.of(text, "Bits", "Coins per bit:");
		if (AVG_PRICE.matcher(text).matches()) return List.of(text, "3 Day Avg. Price:", "Coins");
		if (PLOT.matcher(text).matches()) return List.of(text, "Plot");
		var rank = RANK_VALUE.matcher(text);
		if (rank.matches()) return List.of(text, rank.group(1) + ':');
		if (text.matches("[✦★✪] Access to Alpha Tests")) return List.of(text, "Access to Alpha Tests");
		for (var pattern : List.of(VIEW, PROGRESS, REWARDS, RECIPE)) {
			var m = pattern.matcher(text);
			if (m.matches()) return List.of(text, m.group(1));
		}
		return List.of(text);
	}

	/**
	 * Builds the replacements for one line. Every list returned is in ascending, non-overlapping
	 * order, which applyEdits depends on. An empty list means no translation: no shape matched, a
	 * needed label was missing, or the line failed a sanity check.
	 */
	static List<OfflineDictionary.TitleEdit> edits(String text, Function<String, String> lookup) {
		var hud = hudValue(text);
		if (hud != null) {
			var key = hud.group(1) + ':';
			var label = lookup.apply(key);
			// Replaces the label plus its colon (end(1) + 1) and keeps the space and value: '
			// Yaw: 12.5' rewrites [2, 6) with the lookup of 'Yaw:'.
			return label == null || label.equals(key) ? List.of()
				: List.of(new OfflineDictionary.TitleEdit(hud.start(1), hud.end(1) + 1, label));
		}
		if (text.startsWith("Capacity: ") || text.startsWith("Вместимость: ")) {
			var capacity = SACK_CAPACITY.matcher(text);
			if (capacity.matches()) {
				var result = new ArrayList<OfflineDictionary.TitleEdit>();
				// Capacity lines use fixed Russian text without the lookup; the label up to its
				// colon becomes 'Вместимость:'.
				result.add(new OfflineDictionary.TitleEdit(0, capacity.end(1), "Вместимость:"));
				// Drops the Russian 'По ' so lines in either language end up in one form.
				if (capacity.group(2) != null) result.add(new OfflineDictionary.TitleEdit(capacity.start(2), capacity.end(2), ""));
				int start = capacity.start(4), end = capacity.end(4);
				// Any other ending, including the Russian ones, becomes the generic item wording:
				// 'Capacity: 20,160 of each item' turns into 'Вместимость: 20,160 ед. каждого
				// предмета'.
				String ending = switch (capacity.group(4)) {
					case "of each gemstone type" -> "ед. каждого типа камней";
					case "of each rune tier" -> "ед. каждого уровня рун";
					case "per trophy" -> "ед. каждого вида трофеев";
					default -> "ед. каждого предмета";
				};
				result.add(new OfflineDictionary.TitleEdit(start, end, ending));
				return List.copyOf(result);
			}
		}
		if (text.startsWith("Vol: ")) {
			var volume = MARKET_VOLUME.matcher(text);
			if (volume.matches()) {
				// With no translation, the line falls through to the later checks instead of
				// returning here.
				var label = lookup.apply("Vol:");
				if (label != null && !label.equals("Vol:")) {
					return List.of(new OfflineDictionary.TitleEdit(0, volume.end(1), label));
				}
			}
		}
		if (text.startsWith("NPC Sell Price:") || text.startsWith("Цена продажи NPC")) {
			var price = NPC_PRICE.matcher(text);
			if (price.matches()) {
				var label = lookup.apply("NPC Sell Price:");
				if (label != null && !label.equals("NPC Sell Price:")) {
					// The first edit spans the label up to the number and absorbs the optional
					// colon and space of either variant. So 'NPC Sell Price: 5 coins' and 'Цена
					// продажи NPC 5 монеты' both become the label, one space, the number and
					// 'монет'.
					return List.of(
						new OfflineDictionary.TitleEdit(0, price.start(2), label + ' '),
						new OfflineDictionary.TitleEdit(price.start(3), price.end(3), "монет")
					);
				}
			}
		}
		if (bestiaryMilestone(text)) {
			var name = lookup.apply(BESTIARY_MILESTONE);
			return name == null || name.equals(BESTIARY_MILESTONE) ? List.of()
				: List.of(new OfflineDictionary.TitleEdit(0, BESTIARY_MILESTONE.length(), name));
		}
		var milestone = CROP_MILESTONE.matcher(text);
		if (milestone.matches()) {
			// A numeral that fits ROMAN's shape but is not canonical, such as 'IIII', cancels the
			// whole line.
			if (milestone.group(3) != null && !roman(milestone.group(3))) return List.of();
			var name = lookup.apply("Crop Analyzer Milestone");
			if (name == null || name.equals("Crop Analyzer Milestone")) return List.of();
			var result = new ArrayList<OfflineDictionary.TitleEdit>();
			if (milestone.group(1) != null) {
				var prefix = lookup.apply("Requires:");
				// The prefix and the title must both translate, so no half-translated line is
				// produced.
				if (prefix == null || prefix.equals("Requires:")) return List.of();
				result.add(new OfflineDictionary.TitleEdit(0, milestone.end(1), prefix + ' '));
			}
			result.add(new OfflineDictionary.TitleEdit(milestone.start(2), milestone.end(2), name));
			return List.copyOf(result);
		}
		var pet = PET.matcher(text);
		if (pet.matches()) {
			// KnownPetNames resolves the pet name through the same lookup. A null name, or an
			// untranslated 'Pet:' label, leaves the line alone.
			var name = KnownPetNames.translation(pet.group(1), lookup);
			var label = lookup.apply("Pet:");
			return name == null || label == null || label.equals("Pet:") ? List.of()
				: List.of(new OfflineDictionary.TitleEdit(0, 4, label),
					new OfflineDictionary.TitleEdit(pet.start(1), pet.end(1), name));
		}
		var plotCrop = PLOT_CROP.matcher(text);
		if (plotCrop.matches()) {
			var name = lookup.apply(plotCrop.group(2));
			var label = lookup.apply("Plot");
			if (label == null || label.equals("Plot")) return List.of();
			// A crop name already in Cyrillic needs only the word 'Plot' replaced; the crop and
			// any ♟ suffix stay as they are.
			if (plotCrop.group(2).matches("[А-Яа-яЁё -]+")) return List.of(new OfflineDictionary.TitleEdit(0, 4, label));
			if (name == null || name.equals(plotCrop.group(2))) return List.of();
			return List.of(new OfflineDictionary.TitleEdit(0, 4, label),
				new OfflineDictionary.TitleEdit(plotCrop.start(2), plotCrop.end(2), name));
		}
		var collected = COLLECTED.matcher(text);
		// Fixed Russian word, no lookup; the amount and its k/m/b suffix are kept.
		if (collected.matches()) return List.of(new OfflineDictionary.TitleEdit(0, collected.end(1), "Собрано"));
		var bonus = SAWDUST_BONUS.matcher(text);
		if (bonus.matches()) {
			var name = lookup.apply("Sawdust:");
			return name == null || name.equals("Sawdust:") ? List.of()
				: List.of(new OfflineDictionary.TitleEdit(0, bonus.end(1) + 1, name));
		}
		var chapter = CHAPTER.matcher(text);
		if (chapter.matches()) {
			boolean next = chapter.group(1).startsWith("Unlock");
			// Unlock lines with a rewards suffix, and 'Unlock Chapter I', get no translation.
			if (next && (chapter.group(3) != null || chapter.group(2).equals("I"))) return List.of();
			// 'Chapter IV' becomes 'Глава IV' and 'Unlock Chapter III' becomes 'Открыть главу
			// III'. 'Chapter IV Completion Rewards' becomes 'Награды за завершение главы IV' once
			// the suffix is cut.
			var prefix = next ? "Открыть главу "
				: chapter.group(3) == null ? "Глава " : "Награды за завершение главы ";
			var result = new ArrayList<OfflineDictionary.TitleEdit>();
			result.add(new OfflineDictionary.TitleEdit(0, chapter.start(2), prefix));
			if (chapter.group(3) != null) {
				result.add(new OfflineDictionary.TitleEdit(chapter.end(2), text.length(), ""));
			}
			return List.copyOf(result);
		}
		var counter = CROP_COUNTER.matcher(text);
		var timer = CROP_TIME.matcher(text);
		var date = CROP_DATE.matcher(text);
		// Crop keeps the matcher that succeeded, so the checks below can tell the three shapes
		// apart by identity.
		var crop = counter.matches() ? counter : timer.matches() ? timer : date.matches() ? date : null;
		if (crop != null) {
			if (crop == counter) {
				boolean stage = crop.group(1).equals("Stage:");
				String value = crop.group(2);
				// Stage needs a count/total pair, and the other two counters need a bare number:
				// 'Stage: 3/5' passes, while 'Stage: 3' and 'Times Mutated: 2/4' do not.
				if (stage != value.contains("/")) return List.of();
				if (stage) {
					String[] values = value.split("/");
					// A stage above its total, such as '6/5', is rejected. Both parts have at most
					// six digits, so parseInt cannot overflow.
					if (Integer.parseInt(values[0]) > Integer.parseInt(values[1])) return List.of();
				}
			}
			var name = lookup.apply(crop.group(1));
			if (name == null || name.equals(crop.group(1))) return List.of();
			var result = new ArrayList<OfflineDictionary.TitleEdit>();
			result.add(new OfflineDictionary.TitleEdit(0, crop.end(1), name));
			if (crop == timer) {
				// The labels contain no digits, so scanning the whole line finds only the value's
				// number-unit pairs.
				var units = TIME_UNIT.matcher(text);
				int order = -1;
				while (units.find()) {
					int next = "dhms".indexOf(units.group(1));
					// Units must run strictly from days to seconds with none repeated; '5h 2d' or
					// '3m 4m' cancels the line.
					if (next <= order) return List.of();
					order = next;
					String word = switch (units.group(1)) {
						case "d" -> " дн";
						case "h" -> " ч";
						case "m" -> " мин";
						default -> " с";
					};
					// Only the unit letter is replaced, with a leading space, so 'Age: 2d 5h'
					// becomes the label followed by '2 дн 5 ч'.
					result.add(new OfflineDictionary.TitleEdit(units.start(1), units.end(1), word));
				}
			}
			return List.copyOf(result);
		}
		var ratio = BITS_RATIO.matcher(text);
		if (ratio.matches()) {
			// 'Bits Cost: 1,234 Coins per: bit' becomes 'Монет за бит: 1,234'; the trailing unit
			// text, including its leading space, is removed.
			return List.of(new OfflineDictionary.TitleEdit(ratio.start(1), ratio.end(1), "Монет за бит:"),
				new OfflineDictionary.TitleEdit(ratio.end(2), text.length(), ""));
		}
		var cost = BITS_COST_ROW.matcher(text);
		if (cost.matches()) {
			// '500 Bits Coins per bit: 12.5' becomes '500 битов Монет за бит: 12.5'.
			return List.of(new OfflineDictionary.TitleEdit(cost.start(2), cost.end(2), "битов"),
				new OfflineDictionary.TitleEdit(cost.start(3), cost.end(3), "Монет за бит:"));
		}
		var average = AVG_PRICE.matcher(text);
		if (average.matches()) {
			return List.of(new OfflineDictionary.TitleEdit(average.start(1), average.end(1), "Средняя цена за 3 дня:"),
				new OfflineDictionary.TitleEdit(average.start(3), average.end(3), "монет"));
		}
		if (PLOT.matcher(text).matches()) {
			var name = lookup.apply("Plot");
			if (name != null && !name.equals("Plot")) {
				// Only the first four characters, the word 'Plot', change; the number and any
				// trailing text stay.
				return List.of(new OfflineDictionary.TitleEdit(0, 4, name));
			}
		}
		var rank = RANK_VALUE.matcher(text);
		if (rank.matches()) {
			var name = lookup.apply(rank.group(1) + ':');
			if (name != null && !name.equals(rank.group(1) + ':')) {
				// The edit covers the label and its colon, keeping the space and value.
				return List.of(new OfflineDictionary.TitleEdit(0, rank.end(1) + 1, name));
			}
		}
		if (text.matches("[✦★✪] Access to Alpha Tests")) {
			var name = lookup.apply("Access to Alpha Tests");
			if (name != null && !name.equals("Access to Alpha Tests")) {
				// Each symbol is a single char, so index 2 skips the symbol and its space and only
				// the phrase is replaced.
				return List.of(new OfflineDictionary.TitleEdit(2, text.length(), name));
			}
		}
		var m = PEST.matcher(text);
		if (m.matches()) {
			int count = Integer.parseInt(m.group(1));
			// The English word must agree with the count, 'Pest' only for 1; any other pairing
			// cancels the line.
			if ((count == 1) != m.group(2).equals("Pest")) return List.of();
			// Russian forms depend on the last two digits: 21 gives 'вредитель', 23 gives
			// 'вредителя', and 12 and 111 give 'вредителей'.
			int last = count % 100;
			// Russian verb agreement: singular for counts ending in 1, except 11
			boolean single = last % 10 == 1 && last != 11;
			String unit = last >= 11 && last <= 14 ? "вредителей"
				: last % 10 == 1 ? "вредитель" : last % 10 >= 2 && last % 10 <= 4 ? "вредителя" : "вредителей";
			// The second edit replaces ' Spawned in ' and keeps the plot number and '!', so '21
			// Pests Spawned in 3!' becomes '21 вредитель появился на участке № 3!'.
			String rest = single ? " появился на участке № " : " появились на участке № ";
			return List.of(
				new OfflineDictionary.TitleEdit(m.start(2), m.end(2), unit),
				new OfflineDictionary.TitleEdit(m.end(2), m.start(3), rest)
			);
		}
		for (var pattern : List.of(VIEW, PROGRESS, REWARDS, RECIPE)) {
			m = pattern.matcher(text);
			if (!m.matches()) continue;
			var name = lookup.apply(m.group(1));
			// The first matching shape decides; if its name is untranslated, the later shapes are
			// not tried.
			if (name == null || name.equals(m.group(1))) return List.of();
			var e = new ArrayList<OfflineDictionary.TitleEdit>();
			if (pattern == VIEW) {
				// 'View all your Wheat Collection' becomes 'Прогресс коллекции «name»', dropping '
				// Collection'.
				e.add(new OfflineDictionary.TitleEdit(0, m.start(1), "Прогресс коллекции «"));
				e.add(new OfflineDictionary.TitleEdit(m.start(1), m.end(1), name));
				e.add(new OfflineDictionary.TitleEdit(m.end(1), text.length(), "»"));
			} else if (pattern == PROGRESS) {
				// Rejects a non-canonical numeral or a percentage over 100. 'Progress to Wheat IV:
				// 45.5%' passes and becomes 'Прогресс коллекции «name» до IV: 45.5%'.
				if (!roman(m.group(2)) || Double.parseDouble(m.group(3)) > 100) return List.of();
				e.add(new OfflineDictionary.TitleEdit(0, m.start(1), "Прогресс коллекции «"));
				e.add(new OfflineDictionary.TitleEdit(m.start(1), m.end(1), name));
				e.add(new OfflineDictionary.TitleEdit(m.end(1), m.start(2), "» до "));
			} else if (pattern == REWARDS) {
				if (!roman(m.group(2))) return List.of();
				e.add(new OfflineDictionary.TitleEdit(m.start(1), m.end(1), name));
				// 'Wheat IV Rewards:' keeps its numeral and becomes 'name IV — награды:'.
				e.add(new OfflineDictionary.TitleEdit(m.end(2), text.length(), " — награды:"));
			} else {
				e.add(new OfflineDictionary.TitleEdit(m.start(1), m.end(1), name));
				e.add(new OfflineDictionary.TitleEdit(m.end(1), text.length(), " — рецепт"));
			}
			return List.copyOf(e);
		}
		return List.of();
	}

	/**
	 * Returns null when no edit applies, so callers can tell an untranslated line from a
	 * translated one.
	 */
	static String translate(String text, Function<String, String> lookup) {
		return applyEdits(text, edits(text, lookup));
	}

	/**
	 * Copies the text between edits and inserts each replacement. Edits must be sorted by start
	 * and must not overlap: a start before the previous end makes append throw
	 * IndexOutOfBoundsException. An empty list gives null, not the original text.
	 */
	static String applyEdits(String text, List<OfflineDictionary.TitleEdit> edits) {
		if (edits.isEmpty()) return null;
		var b = new StringBuilder();
		int at = 0;
		for (var e : edits) {
			b.append(text, at, e.start()).append(e.replacement());
			at = e.end();
		}
		// The tail after the last edit is copied unchanged.
		return b.append(text, at, text.length()).toString();
	}
}
