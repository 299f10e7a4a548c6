/*
 * Pairs a card's availability check with a factory for its CardCreator.
 */
package app.card

import dashboard.card.factory.CardCreator

interface CardUseCase {
    fun isSupported(): Boolean
    fun createCard(): CardCreator
}
