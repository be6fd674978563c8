package com.evritor.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evritor.game.Other.MyGdxGame;
import com.evritor.game.Other.TurnStatuses;
import com.evritor.game.Screens.ChoosePointsScreen;
import com.evritor.game.Screens.GameScreen;
import com.evritor.game.SetsOfObjects.DominoshkiAll;
import com.evritor.game.SetsOfObjects.PlayField;
import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.FontActorPoints;
import com.evritor.game.SimpleObjects.ObvodkaAct;
import org.junit.After;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Drives the game as the launcher joins it: MyGdxGame.getInstanse() on libGDX's headless backend
 * with a mocked GL20 and a 320x480 screen, touched through the stages' own input methods. The
 * test thread is the render thread: it renders the current screen and runs what the game posts
 * with Gdx.app.postRunnable, while the game's Timer tasks run in real time.
 */
public abstract class GameHarness {
    private static HeadlessApplication app;
    private static long lastFrame;
    /** How much game time a frame acts for each millisecond of the clock. */
    protected static float pace = 1.05f;
    /** The thread, other than the render thread, that first gave an actor an action. */
    private static volatile String offThreadAction;

    protected GameScreen game;
    protected Stage stage;
    protected DominoshkiAll all;
    protected PlayField field;

    @BeforeClass
    public static void startGdx() {
        if (app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: the test renders
        app = new HeadlessApplication(new ApplicationAdapter() { }, config);
        // As on the desktop, GL works only on the thread that renders.
        Thread renderThread = Thread.currentThread();
        GL20 gl = mock(GL20.class, i -> {
            if (Thread.currentThread() != renderThread) throw new IllegalStateException("no GL context here");
            return RETURNS_DEFAULTS.answer(i);
        });
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 320;
            }

            @Override
            public int getHeight() {
                return 480;
            }

            // An actor on a stage asks for rendering as it takes an action. The stage acts and
            // draws on the render thread, so actions are given there alone.
            @Override
            public void requestRendering() {
                if (Thread.currentThread() != renderThread && offThreadAction == null) {
                    offThreadAction = Thread.currentThread().getName();
                }
            }
        };
    }

    @After
    public void actorsTookActionsOnTheRenderThreadAlone() {
        String thread = offThreadAction;
        offThreadAction = null;
        assertNull("an actor took an action on " + thread, thread);
    }

    protected static MyGdxGame gdxGame() {
        return MyGdxGame.getInstanse();
    }

    /** Creates the game and renders until the loading screen hands on to the limit choice. */
    protected static Stage createAndLoad() {
        gdxGame().create();
        lastFrame = System.currentTimeMillis();
        waitFor(() -> gdxGame().getScreen() instanceof ChoosePointsScreen, 5000);
        return get(gdxGame().getScreen(), "stage");
    }

    /** Chooses a limit by touching its strip, then waits for both hands to be dealt. */
    protected void startGame(String limit) {
        tap(createAndLoad().getRoot().findActor(limit));
        game = (GameScreen) gdxGame().getScreen();
        stage = get(game, "stage");
        all = get(game, "dominoshkiAll");
        field = get(game, "playField");
        waitFor(() -> all.isPlayerDmnshkiShowed() && all.isCompDmnshkiShowed(), 5000);
        run(800);
    }

    protected static void run(long ms) {
        waitFor(() -> false, ms, false);
    }

    protected static void waitFor(BooleanSupplier condition, long ms) {
        waitFor(condition, ms, true);
    }

    private static void waitFor(BooleanSupplier condition, long ms, boolean mustHappen) {
        long start = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now - start > ms) {
                if (mustHappen) fail("not reached in " + ms + " ms");
                return;
            }
            // As in the real loop, a frame acts for all the time since the one before it, touches
            // in between included; 5% more, so that an animation that a Timer task of the same
            // length reads has surely ended by then, as on a device whose frame comes first.
            app.executeRunnables();
            gdxGame().getScreen().render((now - lastFrame) * pace / 1000f);
            lastFrame = now;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the computer to take its turn and hand it back. The player's placement already
     * leaves PLAYER_TURN, so the up to 4 s before the computer's turn begins count here as well.
     */
    protected static void computerMoves(long ms) {
        waitFor(() -> TurnStatuses.getStatus() != TurnStatuses.Status.PLAYER_TURN, ms);
        waitFor(() -> TurnStatuses.getStatus() == TurnStatuses.Status.PLAYER_TURN, ms + 4000);
    }

    /** Touches the stage at a point of its 320x480 world, as a finger on the screen would. */
    protected static void down(Stage stage, float x, float y, int pointer) {
        stage.touchDown(Math.round(x), 480 - Math.round(y), pointer, Input.Buttons.LEFT);
    }

    protected static void drag(Stage stage, float x, float y, int pointer) {
        stage.touchDragged(Math.round(x), 480 - Math.round(y), pointer);
    }

    protected static void up(Stage stage, float x, float y, int pointer) {
        stage.touchUp(Math.round(x), 480 - Math.round(y), pointer, Input.Buttons.LEFT);
    }

    /** Touches and releases the middle of an actor. */
    protected static void tap(Actor actor) {
        Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        down(actor.getStage(), c.x, c.y, 0);
        up(actor.getStage(), c.x, c.y, 0);
    }

    /** Touches a hand tile, then an outline or hint, and waits for the tile to lie there. */
    protected static void play(Dominoshka tile, Actor place) {
        tap(tile);
        put(tile, place);
    }

    /** Touches an outline or hint for the selected tile and waits for the tile to lie there. */
    protected static void put(Dominoshka tile, Actor place) {
        tap(place);
        waitFor(() -> tile.getX() == place.getX() && tile.getY() == place.getY(), 3000);
    }

    /**
     * Gives the tiles these pips, pairs of top and bottom with top >= bottom, by swapping them with
     * the tiles that have them. The tiles stay where the deal put them.
     */
    protected void arrange(List<Dominoshka> tiles, int... pips) {
        for (int i = 0; i < pips.length / 2; i++) {
            Dominoshka to = tiles.get(i);
            for (Dominoshka from : all.getAllDmnshki()) {
                if (from.getTopPoints() == pips[2 * i] && from.getBotPoints() == pips[2 * i + 1]) {
                    from.setTopPoints(to.getTopPoints());
                    from.setBotPoints(to.getBotPoints());
                    to.setTopPoints(pips[2 * i]);
                    to.setBotPoints(pips[2 * i + 1]);
                    break;
                }
            }
        }
    }

    /**
     * The player opens 6-3, the computer's only answer is 3-0 below it, and the player's 6-5 is
     * selected. Returns the straight-on outline on top of 6-3, where 6-5 lies turned to 180.
     */
    protected ObvodkaAct selectSixFiveOverSixThree() {
        arrange(all.getPlayerDmshki(), 6, 3, 6, 5);
        arrange(all.getComputerDmshki(), 3, 0, 1, 0, 2, 1, 4, 2, 5, 4, 5, 1, 2, 0);
        Dominoshka first = hand(0);
        play(first, field.getHintForFirstChip());
        computerMoves(6000);
        tap(hand(0));
        for (ObvodkaAct o : outlinesOf(first)) {
            if (o.getDirection() == ObvodkaAct.DIRECTION_TOP) return o;
        }
        throw new AssertionError("no outline on top");
    }

    protected Dominoshka hand(int i) {
        return all.getPlayerDmshki().get(i);
    }

    protected List<ObvodkaAct> outlinesOf(Dominoshka parent) {
        List<ObvodkaAct> result = new ArrayList<>();
        for (ObvodkaAct o : field.getVisibleObvodki()) {
            if (o.getParentDmnshka() == parent) result.add(o);
        }
        return result;
    }

    protected int score(String name) {
        return this.<FontActorPoints>get(game, name).getSum();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Object call(Object owner, String name, Object... args) {
        for (Method m : owner.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(owner, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }
}
