/*
 * Turns one romanized Gujarati search word into a list of alternative spellings. Input that is all
 * digits comes back as the only entry. Otherwise the characters are scanned left to right while
 * every candidate in a shared list of StringBuilders grows in step: addToOptList appends the same
 * characters to all of them, and dupOptList, dupOptList_AI and dupOptList_AU add one copy of each
 * candidate with a lengthened vowel, so each call doubles the list. After the scan, each candidate
 * is checked against a chain of word-level substitutions, and the variants from the first rule
 * that matches are appended. For "ram" the scan gives ram and raam, and the m-to-n rule adds ran
 * and raan.
 */
package com.jalnelix.kirtanamrut;

import java.util.ArrayList;
import java.util.List;

public class En2Guj {
	public static List<StringBuilder> expand(String input) {
		// Lowercasing first lets isVowel and the literal patterns below match. Collapsing "aa" to
		// "a" makes long and short a spell the same, and the long form comes back as a variant.
		input=input.toLowerCase();
		input=input.replace("aa","a");
		List<StringBuilder> optList = new ArrayList<StringBuilder>();
		// Empty input does not match "[0-9]+", so the loop never runs and the result is a single
		// empty string.
		if (input.matches("[0-9]+")) {
			optList.add(new StringBuilder(input));
			return optList;
		}
		char prevChar, currChar, nextChar;
		char arr[] = input.toCharArray();
		int i = 0, len = arr.length;
		// One empty candidate gives the first appends something to write into.
		optList.add(new StringBuilder());
		while (i < len) {
			// A single trailing character is appended with no extra "a" variant, so a word-final
			// consonant never gains a trailing vowel.
			if (len - i == 1) {
				prevChar = arr[i];
				char tmp[] = new char[1];
				tmp[0] = prevChar;
				addToOptList(optList, tmp);
				i++;
				continue;
			}
			prevChar = arr[i];
			currChar = arr[i + 1];

			if (currChar == 'h') {

				// An aspirated pair such as "kh" is copied as one unit. The "a" variant is added
				// only when a consonant follows, so "khr" yields khr and khar, but "kho" gets no
				// extra variant.
				if ("b,c,d,g,k,s,t".contains(Character.toString(prevChar))) {
					char tmp[] = new char[2];
					tmp[0] = prevChar;
					tmp[1] = currChar;
					addToOptList(optList, tmp);
					i += 2;
					if (len - i > 0) {
						if (!isVowel(arr[i]))
							dupOptList(optList);
					}
					continue;

				} else {
					// Any other consonant before 'h' is appended alone with an "a" variant. The
					// step then falls through to i + 1, so the 'h' is handled as the first letter
					// on the next pass.
					for (StringBuilder s_build : optList) {
						s_build.append(prevChar);
					}
					dupOptList(optList);
				}
			}

			else if (isVowel(currChar)) {

				// A consonant followed by "ai" or "au" is taken as three characters. The AI/AU
				// duplicators then swap the last two letters for "aai" or "aau", so "kai" also
				// yields "kaai".
				if (currChar == 'a') {
					if (len - i > 2 && arr[i + 2] == 'i') {

						char tmp[] = new char[3];
						tmp[0] = prevChar;
						tmp[1] = currChar;
						tmp[2] = arr[i + 2];
						addToOptList(optList, tmp);
						i += 3;
						dupOptList_AI(optList);
						continue;
					} else if (len - i > 2 && arr[i + 2] == 'u') {
						char tmp[] = new char[3];
						tmp[0] = prevChar;
						tmp[1] = currChar;
						tmp[2] = arr[i + 2];
						addToOptList(optList, tmp);
						i += 3;
						dupOptList_AU(optList);
						continue;
					}
					char tmp[] = new char[2];
					tmp[0] = prevChar;
					tmp[1] = currChar;

					addToOptList(optList, tmp);
					dupOptList(optList);

				}

				else if (arr[i] == 'a') {
					if (len - i > 1 && arr[i + 1] == 'i') {
						char tmp[] = new char[2];
						tmp[0] = prevChar;
						tmp[1] = currChar;
						addToOptList(optList, tmp);
						i += 2;
						dupOptList_AI(optList);
						continue;
					} else if (len - i > 1 && arr[i + 1] == 'u') {
						char tmp[] = new char[2];
						tmp[0] = prevChar;
						tmp[1] = currChar;
						addToOptList(optList, tmp);
						i += 2;
						dupOptList_AU(optList);
						continue;
					}

					char tmp[] = new char[2];
					tmp[0] = prevChar;
					tmp[1] = currChar;
					addToOptList(optList, tmp);
					dupOptList(optList);
				} else {
					// A consonant with a vowel other than 'a' is copied as a pair and gets no
					// duplicate.
					char tmp[] = new char[2];
					tmp[0] = prevChar;
					tmp[1] = currChar;
					addToOptList(optList, tmp);

				}

				i += 2;
				continue;

			} else if (isVowel(prevChar)) {
				char tmp[] = new char[1];
				tmp[0] = prevChar;
				addToOptList(optList, tmp);
				if (prevChar == 'a')
					dupOptList(optList);

			} else {
				char tmp[] = new char[1];
				tmp[0] = prevChar;
				addToOptList(optList, tmp);

				dupOptList(optList);

			}

			i = i + 1;

		}

		// Variants go into a separate list so optList is not modified while it is being iterated.
		// They are appended afterwards, so originals keep the front positions.
		List<StringBuilder> onekar = new ArrayList<StringBuilder>();
		for (StringBuilder s_build : optList) {

			String newStr = s_build.toString();
			// Only the first matching branch runs for each candidate, so the order of this chain
			// decides which spelling family applies. Each replace() rewrites every occurrence in
			// the word.
			if (newStr.contains("dukh")) {
				onekar.add(new StringBuilder(newStr.replace("dukh", "duhkh")));

			}
			else if (newStr.contains("mane")) {
				onekar.add(new StringBuilder(newStr.replace("mane", "mune")));

			} else if (newStr.contains("mune")) {
				onekar.add(new StringBuilder(newStr.replace("mune", "mane")));

			}

			else if (newStr.contains("vaal")) {
				onekar.add(new StringBuilder(newStr.replace("vaal", "vhaal")));
				onekar.add(new StringBuilder(newStr.replace("vaal", "vaahl")));
				onekar.add(new StringBuilder(newStr.replace("vaal", "vahaal")));
				onekar.add(new StringBuilder(newStr.replace("vaal", "vaa\u2019l")));

			}

			else if (newStr.contains("vhaal")) {
				onekar.add(new StringBuilder(newStr.replace("vhaal", "vaahl")));
				onekar.add(new StringBuilder(newStr.replace("vhaal", "vaal")));
				onekar.add(new StringBuilder(newStr.replace("vhaal", "vahaal")));
				onekar.add(new StringBuilder(
						newStr.replace("vhaal", "vaa\u2019l")));

			}

			else if (newStr.contains("vahaal")) {
				onekar.add(new StringBuilder(newStr.replace("vahaal", "vhaal")));
				onekar.add(new StringBuilder(newStr.replace("vahaal", "vaahl")));
				onekar.add(new StringBuilder(newStr.replace("vahaal", "vaal")));

			}

			else if (newStr.contains("waal")) {
				onekar.add(new StringBuilder(newStr.replace("waal", "vhaal")));
				onekar.add(new StringBuilder(newStr.replace("waal", "vaahl")));
				onekar.add(new StringBuilder(newStr.replace("waal", "vahaal")));
				onekar.add(new StringBuilder(newStr.replace("waal", "vaa\u2019l")));

			}

			else if (newStr.contains("whaal")) {
				onekar.add(new StringBuilder(newStr.replace("whaal", "vaahl")));

				onekar.add(new StringBuilder(newStr.replace("whaal", "vaal")));
				onekar.add(new StringBuilder(newStr.replace("whaal", "vahaal")));
				onekar.add(new StringBuilder(
						newStr.replace("whaal", "vaa\u2019l")));

			}

			else if (newStr.contains("wahaal")) {
				onekar.add(new StringBuilder(newStr.replace("wahaal", "vhaal")));

				onekar.add(new StringBuilder(newStr.replace("wahaal", "vaahl")));
				onekar.add(new StringBuilder(newStr.replace("wahaal", "vaal")));

			}

			else if (newStr.contains("sham")) {
				onekar.add(new StringBuilder(newStr.replace("sham", "shyaam")));
				onekar.add(new StringBuilder(newStr.replace("sham", "shaam")));

			}

			else if (newStr.contains("shyam")) {
				onekar.add(new StringBuilder(newStr.replace("shyam", "shaam")));

				onekar.add(new StringBuilder(newStr.replace("shyam", "shyaam")));

			}
			
			else if (newStr.contains("kana")) {
				onekar.add(new StringBuilder(newStr.replace("kana", "kahan")));
				onekar.add(new StringBuilder(newStr.replace("kana", "kahan")));

			}
			else if (newStr.contains("kahan")) {
				onekar.add(new StringBuilder(newStr.replace("kahan", "kana")));
				onekar.add(new StringBuilder(newStr.replace("kahan", "kana")));

			}
			else if (newStr.contains("haare")) {
				onekar.add(new StringBuilder(newStr.replace("haare", "haanre")));
				onekar.add(new StringBuilder(newStr.replace("haare", "haanre")));

			}
			else if (newStr.contains("haanre")) {
				onekar.add(new StringBuilder(newStr.replace("haanre", "haare")));
				onekar.add(new StringBuilder(newStr.replace("haanre", "haare")));

			}
			
			
			else if (newStr.contains("rat")) {
				onekar.add(new StringBuilder(newStr.replace("rat", "rt")));

				
			}

			else if (newStr.contains("e'")) {
				onekar.add(new StringBuilder(newStr.replace("e'", "ahe")));	onekar.add(new StringBuilder(newStr.replace("e'", "e"))); onekar.add(new StringBuilder(newStr.replace("e'", "e\u2019")));

			}
			else if (newStr.contains("e\u2019")) {
				onekar.add(new StringBuilder(newStr.replace("e\u2019", "ahe")));	onekar.add(new StringBuilder(newStr.replace("e\u2019", "e"))); onekar.add(new StringBuilder(newStr.replace("e\u2019", "e'")));

			}
			else if (newStr.contains("ahe")) {
				onekar.add(new StringBuilder(newStr.replace("ahe", "e\u2019")));	onekar.add(new StringBuilder(newStr.replace("ahe", "e'"))); onekar.add(new StringBuilder(newStr.replace("ahe", "e")));
			}
			else if (newStr.contains("e")) {
				// Every "e" in the word is rewritten at once, and any candidate containing an 'e'
				// stops here and gets none of the later consonant variants.
				onekar.add(new StringBuilder(newStr.replace("e", "e\u2019")));	onekar.add(new StringBuilder(newStr.replace("e", "e'"))); onekar.add(new StringBuilder(newStr.replace("e", "ahe")));
				}
			else if (newStr.contains("mva")) {
				onekar.add(new StringBuilder(newStr.replace("mva", "nva"))); onekar.add(new StringBuilder(newStr.replace("mva", "va")));
			}
			else if (newStr.contains("nva")) {
				onekar.add(new StringBuilder(newStr.replace("nva", "mva"))); onekar.add(new StringBuilder(newStr.replace("nva", "va")));}
			else if (newStr.contains("va")) {
				onekar.add(new StringBuilder(newStr.replace("va", "mva"))); onekar.add(new StringBuilder(newStr.replace("va", "nva")));
			}
			else if (newStr.contains("w")) {
				onekar.add(new StringBuilder(newStr.replace("w", "v")));
				
			}
			else if (newStr.contains("x")) {
				onekar.add(new StringBuilder(newStr.replace("x", "ksh")));
				
			}
			else if (newStr.contains("sh")) {
				onekar.add(new StringBuilder(newStr.replace("sh", "s")));
				
			}
			else if (newStr.contains("s")) {
				// Each "s" becomes "sh". This is reached only when the word has no "sh", no 'e'
				// and matches none of the earlier rules.
				StringBuilder tempStr= new StringBuilder(newStr.replace("s", "sh"));
				onekar.add(tempStr);
				
			}
			
			
			
			
			else if (newStr.endsWith("ye")) {
				onekar.add(new StringBuilder(newStr.substring(0, newStr.length()-2)+"e"));
				
			}
			else if (newStr.endsWith("e")) {
				onekar.add(new StringBuilder(newStr.substring(0, newStr.length()-1)+"ye"));
				
			}
			else if (newStr.contains("m")) {
				// The m/n swap is the last resort, reached only when no earlier rule matched.
				onekar.add(new StringBuilder(newStr.replace("m", "n")));
				
			}else if (newStr.contains("n")) {
				onekar.add(new StringBuilder(newStr.replace("n", "m")));
				
			}
			
			
		}
		
		
		optList.addAll(onekar);
		return optList;
	}

	static void addToOptList(List<StringBuilder> optList, char[] tmp) {
		for (char c : tmp) {
			for (StringBuilder s_build : optList) {
				s_build.append(c);
			}
		}
	}

	/**
	 * Appends arr[start] through arr[end], both ends inclusive, to every candidate.
	 */
	static void addToOptList(char[] arr, List<StringBuilder> optList,
			int start, int end) {
		for (int j = start; j <= end; j++) {

			for (StringBuilder s_build : optList) {
				s_build.append(arr[j]);
			}
		}
	}

	static void dupOptList(List<StringBuilder> optList) {

		// The size is read before the loop, so only the existing candidates are copied and not the
		// copies being added. Each copy is a new StringBuilder, so later appends grow it
		// independently.
		int len = optList.size();
		for (int i = 0; i < len; i++) {
			StringBuilder tmp = new StringBuilder();
			String s = optList.get(i).toString();
			optList.add(tmp.append(s + "a"));
		}

	}

	static void dupOptList_AI(List<StringBuilder> optList) {

		int len = optList.size();
		for (int i = 0; i < len; i++) {
			StringBuilder tmp = new StringBuilder();
			String s = optList.get(i).toString();
			// This assumes every candidate ends with the two letters "ai"; the caller appends
			// three characters first, so the substring is always in range.
			optList.add(tmp.append(s.substring(0, s.length() - 2) + "aai"));
		}

	}

	static void dupOptList_AU(List<StringBuilder> optList) {

		int len = optList.size();
		for (int i = 0; i < len; i++) {
			StringBuilder tmp = new StringBuilder();
			String s = optList.get(i).toString();
			optList.add(tmp.append(s.substring(0, s.length() - 2) + "aau"));
		}

	}

	/**
	 * Returns the word with every "dukh" turned into "duhkh", the same replacement the first
	 * post-scan rule makes.
	 */
	static String IfNeedH(String arr) {
		if (arr.contains("dukh"))
			arr=arr.replace("dukh", "duhkh");
		return arr;
	}

	static boolean isVowel(char x) {
		// Only the five lowercase letters count; 'y' and 'w' are treated as consonants.
		return (x == 'a' || x == 'e' || x == 'i' || x == 'o' || x == 'u');
	}
}
