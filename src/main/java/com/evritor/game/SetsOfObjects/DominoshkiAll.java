package com.evritor.game.SetsOfObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.PointM;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 Все доминошки игры
 */
public class DominoshkiAll {		//колода доминошек всех игр
	/**
	 * Static, so the last constructed instance sets them. They hold the group's start position,
	 * used as the snap-back target when dragging.
	 */
	public static float BASIC_PLAYER_G_X;						//базовая позиция группы игрока
	public static float BASIC_PLAYER_G_Y;

	private boolean isOneDmnshkSelect;				//выбрана ли 1дмнш

	/**
	 * 28 is the size of a double-six set; the atlas loop below depends on it.
	 */
	public  final static int COUNT=28;		//всего 28 фишек доминошек
	
	private ArrayList<Dominoshka> allDmnshki = new ArrayList<Dominoshka>(COUNT);
	//group для всех Player доминошек
	private Group playerGroup;						//группа для работы с playerDmshki
	private ArrayList<Dominoshka> stockDmshki;		//доминошки в запасе
	private ArrayList<Dominoshka> computerDmshki;	//список доминошек компа
	private ArrayList<Dominoshka> playerDmshki;		//спикос доминошек игрока
	private boolean isPlayerDmnshkiShowed=false;	//показаны ли доминошки игрока в анимации
	private boolean isCompDmnshkiShowed=false;		//показаны ли доминошки коп-а в анимации
	
	private Texture allDmnshkiTexture;	//текстура всех текстур доминошек
    private Texture backSideTexture;    //текстура обратной стороны доминошки
    private Random random;
	private Stage stage;		//стейдж(сцена)

	private Dominoshka selectedDmnshka;		//выбранный доминошка

	private Vector2 lastPlayerGroupPos;				//последняя позиция группы игрока

	public DominoshkiAll(Stage stage,Texture backSideTexture) {
		this.stage=stage;					//сцена
		random=new Random();			//случайные значеня
		this.backSideTexture=backSideTexture;		//задняя часть доминошки
		isOneDmnshkSelect=false;			//выбрана ли доминошка false
		playerGroup=new Group();
		stage.addActor(playerGroup);	//добавляем группу игрока на сцену
		playerGroup.addListener(new PlaterGroupMoveListener());	//listener
        // Tracks where the group will end up, kept apart from its live x, which lags behind while
        // move actions play.
        lastPlayerGroupPos=new Vector2(playerGroup.getX(),playerGroup.getY());   //первые позиции
		BASIC_PLAYER_G_X=playerGroup.getX();
		BASIC_PLAYER_G_Y=playerGroup.getY();

	}

	/**
	 * The atlas is a triangle of 200x400 px cells, and row r holds 7-r tiles: 7+6+5+4+3+2+1=28.
	 * The texture must be at least 1400x2800 px.
	 */
	public void initDominoshki(Texture allDmnshkiTexture) {		//инициализация доминошек	 onCreate
		this.allDmnshkiTexture=allDmnshkiTexture;		//назначаем все доминошки
		this.allDmnshkiTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	//линейная фильтрация
		int dmCountInRow=7;	 				//счетчик после которого надо спустить ряд вниз 
		int currentXRow=0;					// текущий ряд X
		int currentYColumn=0;				// текущий ряд Y
		int textH=allDmnshkiTexture.getHeight();	//высота текстуры
		int textW=allDmnshkiTexture.getWidth(); 	//ширина
		int dW=Dominoshka.BASIC_REGION_W;				//ширина доминошки в текстуре
		int dH=Dominoshka.BASIC_REGION_H;				//высота доминошки


		for(int i=0;i<COUNT;i++) {			//прорисовка всех доминошек
			TextureRegion region=new TextureRegion(allDmnshkiTexture,currentXRow*dW,currentYColumn*dH,dW,dH);
			Dominoshka d=new Dominoshka(region);				//создаем canvas доминошку
			d.setBasicRegionX(currentXRow*dW);
			d.setBasicRegionY(currentYColumn*dH);
			// 22x44 keeps the 1:2 ratio of the 200x400 cell.
			d.setSize(Dominoshka.WIDTH, Dominoshka.HEIGHT);				//новые размеры доминошки
			d.setPosition(0+i*22, 5);		//выравнивание позиции
			d.setLastPos(new PointM(d.getX(),d.getY()));
			// top=column+row and bottom=row, so row r runs from the double r-r up to r-6. For
			// example, i=7 is row 1, column 0, which is tile 1-1 cut at y 400.
			int top=currentXRow+currentYColumn;
			d.setTopPoints(top);
			d.setBotPoints(currentYColumn);
			allDmnshki.add(d);							//all доминошки на canvas
			stage.addActor(d);							// добавляем доминошку on canvas
			d.setVisible(false);
			currentXRow++;						
			if(currentXRow==dmCountInRow) {
				currentXRow=0;
				dmCountInRow--;
				currentYColumn++;
			}
		}
	}

	/**
	 * Redraws random indices until 7 tiles with STATE_EMPTY are taken, so it never ends if fewer
	 * than 7 are free.
	 */
	public void initPlayerDmnshki() {
		playerDmshki=new ArrayList<Dominoshka>();	//инициализация(создание) доминошек игрока
		while (true) {								//пока не 7шт.
			int x=random.nextInt(COUNT);			//случайная доминошка
			Dominoshka d=allDmnshki.get(x);
			if(d.getState()==Dominoshka.STATE_EMPTY){					//свободная доминошка
				playerDmshki.add(d);	//добавление в список игрока
				d.setState(Dominoshka.STATE_IN_PLAYER); //назначаем доминошку игроку
			}
			playerGroup.addActor(d);
			if(playerDmshki.size()==7) break;		//пока у игрока не станет 7
		}
	}

	/**
	 * A java.util.Timer thread deals one tile every 200 ms after a 100 ms delay, each posted to the
	 * render thread. With 7 tiles the last starts at 1300 ms, and only then is the flag set.
	 */
	public void showPlayerDmshki() {			//анимация передвижения доминошек игрока
		Timer timer=new Timer();
		TimerTask task = new TimerTask() {
			int i=0;
			@Override
			public void run() {
				// get(i) runs before the size check, so an empty hand throws on the first tick.
				Dominoshka d=playerDmshki.get(i);
				// The tile is dealt on the render thread, where the stage acts and draws; n keeps
				// this tick's index for it.
				int n=i;
				Gdx.app.postRunnable(() -> {
					d.setPosition(400, 240);		//стартовая позиция анимации
					MoveToAction moveTo = new MoveToAction();
					// Spacing is 22*1.2=26.4 px, so n=6 lands at 163.4. This must match
					// alignPlayerDmnshki.
					moveTo.setPosition(n*22*1.2f+5, 5);
					moveTo.setDuration(0.75f);
					d.addAction(moveTo);
					// lastPos records the target, not the current spot, because the move is still
					// animating.
					d.setLastPos(new PointM(n*22*1.2f+5,5));
					d.setVisible(true);
					stage.getViewport().apply();
				});
				i++;
				if(playerDmshki.size()==i) {			//все доминошки игрока показаны
					timer.cancel();
					setPlayerDmnshkiShowed(true);	//все сделано
				}
			}
		};
		timer.scheduleAtFixedRate(task, 100, 200);
	}

	public void initCompDmnshki() {				//инициализация(создание) доминошек компа
		computerDmshki=new ArrayList<Dominoshka>();
		while (true) {
			int x=random.nextInt(COUNT);
			Dominoshka d=allDmnshki.get(x);
			if(d.getState()==Dominoshka.STATE_EMPTY){
				computerDmshki.add(d);
				d.setState(Dominoshka.STATE_IN_COMP);					//назначаем доминошку компу
			}
			if(computerDmshki.size()==7) break;
		}
	}

	public void showCompDmnshki() {			//анимация компа
		Timer timer=new Timer();
		TimerTask task = new TimerTask() {
			int i=0;
			@Override
			public void run() {
				Dominoshka d=computerDmshki.get(i);
				int n=i;
				Gdx.app.postRunnable(() -> {
					// The computer's tiles are smaller, still 1:2, spaced 22 px apart at y 430.
					d.setSize(Dominoshka.WIDTH_COMP, Dominoshka.HEIGHT_COMP);		//уменьшенный размер

					d.setPosition(400, 240);
					MoveToAction moveTo = new MoveToAction();
					moveTo.setPosition(n*22+5, Dominoshka.TOP_BORDER_COMP);
					moveTo.setDuration(0.75f);
					d.addAction(moveTo);

					d.setVisible(true);
					d.putBackSideForComp(backSideTexture, 0);
					stage.getViewport().apply();
				});

				i++;
				if(i==computerDmshki.size()) {			//все доминошки компа показаны
					timer.cancel();
					setCompDmnshkiShowed(true);		//все сделано
				}
			}
		};
		timer.scheduleAtFixedRate(task, 100, 200);
		stage.getViewport().apply();
	}

	public void initStockDmnshki() {		//инициализация(создание) складских доминошек
		stockDmshki=new ArrayList<Dominoshka>();
		while (true) {
			int x=random.nextInt(COUNT);
			Dominoshka d=allDmnshki.get(x);
			if(d.getState()==Dominoshka.STATE_EMPTY){
				stockDmshki.add(d);					//добавляем складские доминошки
				d.setState(Dominoshka.STATE_IN_STOCK);
			}
			// 14 is 28 minus two hands of 7. Called after both hands, it takes every remaining
			// tile; before them, it never ends.
			if(stockDmshki.size()==14) break;
		}
		showStockDmshki();
	}

	private void showStockDmshki() {
		int i=0;
		for(Dominoshka d:stockDmshki) {
			// The stock is laid out from x 320 in steps of 24.2 px (22*1.1), so i=13 sits at
			// 634.6.
			d.setPosition(320+i*22*1.1f, 5);
			d.setLastPos(new PointM(d.getX(),d.getY()));
			d.setVisible(true);
			i++;
		}
	}

	/**
	 * Uses the same x and y as showCompDmnshki, so realigning closes gaps left by removed tiles.
	 */
	public void alignCompDmnshki() {		//выравниваем доминошки компа
		ArrayList<Dominoshka> compD=getComputerDmshki();
		int i=0;
		for(Dominoshka d:compD) {
			d.setLastPos(new PointM(i*22+5, Dominoshka.TOP_BORDER_COMP));
			MoveToAction move = new MoveToAction();
			move.setPosition(i*22+5, Dominoshka.TOP_BORDER_COMP);
			move.setDuration(0.5f);
			d.addAction(move);
			i++;
		}
	}

	public void alignPlayerDmnshki() {	//выравниваем все доминошки игрока
		ArrayList<Dominoshka> playerD=getPlayerDmshki();
		int i=0;
		for(Dominoshka d:playerD) {
			d.setLastPos(new PointM(i*22*1.2f+5,5));
			MoveToAction move = new MoveToAction();
			move.setPosition(i*22*1.2f+5, 5);
			move.setDuration(0.5f);
			d.addAction(move);
			i++;
		}
	}

	//******************************************************//
	//--------------Getters Seters----------------------------
	// Геттеры и сеттеры
	//--------------------------------------------------------
	public ArrayList<Dominoshka> getAllDmnshki() {
		return allDmnshki;
	}
	public Texture getAllDmnshkiTexture() {
		return allDmnshkiTexture;
	}
	public Texture getBackSideTexture() {
		return backSideTexture;
	}
	public boolean isOneDmnshkSelect() {
		return isOneDmnshkSelect;
	}

	public void setOneDmnshkSelect(boolean isOneDmnshkSelect) {
		this.isOneDmnshkSelect = isOneDmnshkSelect;
	}

	public Dominoshka getSelectedDmnshka() {
		return selectedDmnshka;
	}

	public void setSelectedDmnshka(Dominoshka selectedDmnshka) {
		this.selectedDmnshka = selectedDmnshka;
	}

	public ArrayList<Dominoshka> getStockDmshki() {			//доминошки в запасе
		return stockDmshki;
	}

	public void setStockDmshki(ArrayList<Dominoshka> stockDmshki) {
		this.stockDmshki = stockDmshki;
	}

	public ArrayList<Dominoshka> getComputerDmshki() {					//дмнш. комп
		return computerDmshki;
	}

	public void setComputerDmshki(ArrayList<Dominoshka> computerDmshki) {
		this.computerDmshki = computerDmshki;
	}

	/**
	 * Returns null on an empty stock. The tile stays in the stock list.
	 */
	public Dominoshka getRandomDmnshkaFromStock() {
        ArrayList<Dominoshka> dominoshkas=getStockDmshki();
        if(dominoshkas.size()==0) return null;
		return dominoshkas.get(random.nextInt(dominoshkas.size()));
	}

	public ArrayList<Dominoshka> getPlayerDmshki() {
		return playerDmshki;
	}

	public void setPlayerDmshki(ArrayList<Dominoshka> playerDmshki) {
		this.playerDmshki = playerDmshki;
	}

	/**
	 * Throws if the player holds no tiles.
	 */
	public Dominoshka getLastPlayerDominoshka() {
		return getPlayerDmshki().get(getPlayerDmshki().size()-1);}

	public boolean isPlayerDmnshkiShowed() {
		return isPlayerDmnshkiShowed;
	}

	public void setPlayerDmnshkiShowed(boolean isPlayerDmnshkiShowed) {
		this.isPlayerDmnshkiShowed = isPlayerDmnshkiShowed;
	}

	public void addDmnshkaToPlayer(Dominoshka d) {
		playerDmshki.add(d);
		playerGroup.addActor(d);
		playerGroup.toFront();
	}

	public boolean isCompDmnshkiShowed() {
		return isCompDmnshkiShowed;
	}

	public void setCompDmnshkiShowed(boolean isCompDmnshkiShowed) {
		this.isCompDmnshkiShowed = isCompDmnshkiShowed;
	}

    /**
     * lastPlayerGroupPos moves by the full amount at once, so a drag that starts mid-animation is
     * measured from the destination.
     */
    public void movePlayerGroupBy(float dstX, float duration) {
        MoveByAction moveBy=new MoveByAction();
        moveBy.setAmountX(dstX);
        moveBy.setDuration(duration);
        playerGroup.addAction(moveBy);
        lastPlayerGroupPos.x+=dstX;
    }

	public Group getPlayerGroup() {
		return playerGroup;
	}

	public void setPlayerGroup(Group playerGroup) {
		this.playerGroup = playerGroup;
	}
	/**
	 * Negative while the hand is scrolled left of its start.
	 */
	public float getDeltaXPlayerGroup(){
		return playerGroup.getX()-BASIC_PLAYER_G_X;
	}

	//**********************************************************
	//             Listeners
	//**********************************************************
	private class PlaterGroupMoveListener extends DragListener{
        float downX;
        float moveX;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Stage coordinates are used because local ones shift as the group itself moves.
            downX=event.getStageX();
            return super.touchDown(event, x, y, pointer, button);
		}

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            moveX=event.getStageX()-downX;
            // Only x follows the finger; y stays fixed.
            playerGroup.setPosition(lastPlayerGroupPos.x+moveX,lastPlayerGroupPos.y);
            Gdx.app.log("DRAG","grag");
            super.drag(event, x, y, pointer);
        }
        @Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // On release, a group dragged right of its start always slides back to the start.
            lastPlayerGroupPos.x=playerGroup.getX();		//если двигается вправо
			if(lastPlayerGroupPos.x>BASIC_PLAYER_G_X) {
                MoveToAction moveTo=new MoveToAction();
                moveTo.setPosition(BASIC_PLAYER_G_X, BASIC_PLAYER_G_Y);
                moveTo.setDuration(0.5f);
                playerGroup.addAction(moveTo);
                lastPlayerGroupPos.x = BASIC_PLAYER_G_X;
            }
			if(lastPlayerGroupPos.x<0) {			//если влево и <0 тогда едем
				// 12 tiles fit: the last starts at 11*26.4+5=295.4 and ends at 317.4, inside 320.
				// A 13th would start at 321.8.
				if(playerDmshki.size()<=12) {		// пока 12 влезают на эран остаемся
                    MoveToAction moveTo=new MoveToAction();
                    moveTo.setPosition(BASIC_PLAYER_G_X, BASIC_PLAYER_G_Y);
                    moveTo.setDuration(0.5f);
                    playerGroup.addAction(moveTo);
					lastPlayerGroupPos.x = BASIC_PLAYER_G_X;
				}
				else {							//если больше тогда
                    Dominoshka lastPD=playerDmshki.get(playerDmshki.size()-1);
                    Vector2 stageCoor= lastPD.localToStageCoordinates(new Vector2());
                    // If the last tile's right edge is left of 320, the group shifts so the edge
                    // sits 5 px from 320. An edge at 300 moves by 15.
                    if(stageCoor.x+lastPD.getWidth()<320) {
						MoveByAction moveBy=new MoveByAction();
                        moveBy.setAmountX(320-(stageCoor.x+lastPD.getWidth())-5);
                        moveBy.setDuration(0.5f);
                        playerGroup.addAction(moveBy);
                        // The same amount is added to the target so the next drag starts where
                        // this move ends.
                        lastPlayerGroupPos.x += (320 - (stageCoor.x + lastPD.getWidth())-5);
					}
                }
			}
            super.touchUp(event, x, y, pointer, button);
        }
	}

}
