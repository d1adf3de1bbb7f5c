/*
 * Holds the three how-to-play rule strings in a static array.
 */
package com.garvinia;

public class HelpData {
    // how to play rules
    public static String[] rules = {
            "It is a very simple 50/50 game that involves the use of a single pack of cards.",
            "The dealer deals a single face up card into the middle of the table and then proceeds to deal face up cards to Andar and Bahar section. When a card appears that matches the value of the middle card then the game ends.",
            "Before the start of the game, players bet on which side they think the game will end on."
    };
}
