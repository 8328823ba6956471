/*
 * Keeps one blackjack hand as a list of Card objects, draws the cards left to right in an
 * overlapping row, scores them, and runs their flip animation. setState turns a request for the
 * opposite face into a turning state. drawCard then steps currframe on each paint and calls
 * setState again with the final face. paint recomputes cardTurning from what it drew, and sprites,
 * card-back frame and turn offset all come from the shared Game.
 */
import com.prilatix.dvjava.dvPoint;

import java.awt.Graphics;
import java.util.Vector;

public class Hand {
    private Vector vecCards;    
    
    private short cardSpacing;
    
    public short currCard;
    
    public dvPoint ptPosition;
    
    private Game game;
    
    public boolean cardTurning;
    
    public final static byte WINTYPE_UNKNOWN=0;
    public final static byte WINTYPE_WINNER=1;
    public final static byte WINTYPE_PUSH=2;
    public final static byte WINTYPE_LOSER=3;
    public final static byte WINTYPE_BUST=4;
    
    public byte winType;
    
    public boolean doubled;
    
    public boolean allowSoft;
    
    public Hand(Game g) {
        game=g;
        vecCards=new Vector();
        // Cards overlap by two thirds: with a 60-pixel card back the step is 20. game.sprCardBacks
        // must be loaded before any hand is built.
        cardSpacing=(short)(game.sprCardBacks.getWidth()/3);
        ptPosition=new dvPoint();
        currCard=0;
        winType=WINTYPE_UNKNOWN;
        doubled=false;
        allowSoft=true;
    }
    
    public void addCard(Card c) {
        vecCards.add(c);
    }
    
    public Card getCard(int index) {
        return (Card)vecCards.elementAt(index);
    }
    
    public short getSpacing() {
        return cardSpacing;
    }
    
    /**
     * Resets currCard and doubled along with the cards, but leaves winType and allowSoft as they
     * were.
     */
    public void removeAllCards() {
        vecCards.removeAllElements();
        currCard=0;
        doubled=false;
    }
    
    public void removeCard(int index) {
        vecCards.removeElementAt(index);
    }
    
    public void paint(Graphics g) {
        // This is recomputed on every paint, so it stays true only while some visible card is
        // turning.
        cardTurning=false;
        int nextX=ptPosition.x;
        for (int i=0;i<vecCards.size();i++) {
            drawCard(g,i,nextX,ptPosition.y);
            Card c=getCard(i);
            if (c.visible) {
                if (c.state==Card.CARD_STATE_TURN_FACEUP || c.state==Card.CARD_STATE_TURN_FACEDOWN)
                    cardTurning=true;
            }
            nextX+=cardSpacing;
        }
    }
    
    public int getWidth() {
        if (vecCards.size()==0)
            return 0;
        // Full width of the last card plus one step per earlier card: 3 cards with a 60-pixel back
        // give 20*2+60 = 100.
        return cardSpacing*(vecCards.size()-1)+game.sprCardBacks.getWidth();
    }
    
    /**
     * A card whose value is 1 is first counted as 11, and these are demoted to 1 one at a time
     * only while the total is over 21. Values 1,1,9 give 31, then 21 after one demotion. With
     * allowSoft false nothing is demoted and the same cards score 31. If every ace is demoted and
     * the total is still over 21, that total is returned.
     */
    public int getValue() {
        int val=0;
        int i=0;
        int numAces=0;
        for (i=0;i<vecCards.size();i++) {
            Card c=getCard(i);
            if (c.value==1) {
                numAces++;
                val+=11;
            }
            else
                val+=c.value;
        }
        if (allowSoft && val>21 && numAces>0) {
            for (i=0;i<numAces;i++) {
                val-=10;
                if (val<=21) 
                    return val;
            }
        }
        
        return val;
    }
    
    
    public int numCards() {
        return vecCards.size();
    }
    
    public void free() {
        removeAllCards();
        vecCards=null;
        ptPosition=null;
    }
    
    /**
     * An index past the last card draws nothing. Turning cards use sprTurn raised by turnYOffset,
     * and its frame is the card-back set times DECK_NUMTURNFRAMES plus currframe: with cardback 1
     * and ten frames per set, currframe 3 shows frame 13.
     */
    public void drawCard(Graphics g,int index,int xp,int yp) {
        if (index>=vecCards.size())
            return;
        Card c=getCard(index);
        // card states: 0 face down, 1 face up, 2 turning face up, 3 turning face down
        switch (c.state) {
            case Card.CARD_STATE_FACEDOWN:
                game.sprCardBacks.setPosition(xp,yp);
                game.sprCardBacks.setFrame(game.deck.cardback);
                game.sprCardBacks.paint(g);
                break;
            case Card.CARD_STATE_FACEUP:
                switch (c.suit) {
                    case Card.CARD_SPADES:
                        game.sprSpades.setPosition(xp,yp);
                        game.sprSpades.setFrame(c.face);
                        game.sprSpades.paint(g);
                        break;
                    case Card.CARD_HEARTS:
                        game.sprHearts.setPosition(xp,yp);
                        game.sprHearts.setFrame(c.face);
                        game.sprHearts.paint(g);
                        break;
                    case Card.CARD_DIAMONDS:
                        game.sprDiamonds.setPosition(xp,yp);
                        game.sprDiamonds.setFrame(c.face);
                        game.sprDiamonds.paint(g);
                        break;
                    case Card.CARD_CLUBS:
                        game.sprClubs.setPosition(xp,yp);
                        game.sprClubs.setFrame(c.face);
                        game.sprClubs.paint(g);
                        break;
                }
                break;
            case Card.CARD_STATE_TURN_FACEUP:
                game.sprTurn.setPosition(xp,yp-game.turnYOffset);
                game.sprTurn.setFrame(game.deck.cardback*Deck.DECK_NUMTURNFRAMES + c.currframe);
                game.sprTurn.paint(g);
                c.currframe++;
                // setState stores FACEUP as given here because the card is turning, not face down.
                if (c.currframe>=Deck.DECK_NUMTURNFRAMES) {
                    setState(index,Card.CARD_STATE_FACEUP);
                }
                break;
            case Card.CARD_STATE_TURN_FACEDOWN:
                
                game.sprTurn.setPosition(xp,yp-game.turnYOffset);
                game.sprTurn.setFrame(game.deck.cardback*Deck.DECK_NUMTURNFRAMES + c.currframe);
                game.sprTurn.paint(g);
                c.currframe--;
                if (c.currframe<0)
                    setState(index,Card.CARD_STATE_FACEDOWN);
                break;
        }
    }
    
    /**
     * A settled card asked for the opposite face is redirected into a turn, with currframe set to
     * the first frame of that direction. Any other request, including one for a card already
     * turning, is stored as given, so a card mid-turn jumps straight to the new state.
     */
    public void setState(int index,byte iState) {
        Card c=getCard(index);
        switch (c.state) {
            case Card.CARD_STATE_FACEDOWN:
                if (iState==Card.CARD_STATE_FACEUP) {
                    iState=Card.CARD_STATE_TURN_FACEUP;
                    c.currframe=0;
                }
                break;
            case Card.CARD_STATE_FACEUP:
                if (iState==Card.CARD_STATE_FACEDOWN) {
                    iState=Card.CARD_STATE_TURN_FACEDOWN;
                    c.currframe=Deck.DECK_NUMTURNFRAMES-1;
                }
                break;
        }
        c.state=iState;
    }
    
    /**
     * Cards already turning are left alone. cardTurning is set at once so callers see it before
     * the next paint.
     */
    public void turnCard(int index) {
        Card c=getCard(index);
        if (c.state==Card.CARD_STATE_FACEDOWN) {
            setState(index,Card.CARD_STATE_FACEUP);
            cardTurning=true;
        }
        else if (c.state==Card.CARD_STATE_FACEUP) {
            setState(index,Card.CARD_STATE_FACEDOWN);
            cardTurning=true;
        }
    }
    
    /**
     * Goes through setState, so settled cards animate while cards mid-turn are overwritten
     * directly. cardTurning is set whenever the hand has a card, even if none starts to turn; the
     * next paint recomputes it.
     */
    public void turnAllCards(byte cstate) {
        for (int i=0;i<vecCards.size();i++) {
            setState(i,cstate);
            cardTurning=true;
        }
    }
    
    /**
     * Sets visible on every card of game.deck, not only the cards held in this hand.
     */
    public void showAllCards(boolean show) {
        for (int i=0;i<game.deck.numCards;i++) {
            game.deck.card[i].visible=show;
        }
    }
    
}
