/*
 * Runs one turn-based fight as a singleton state machine. start() looks up the enemy, resets the
 * texts and combat effects, and switches the router to scene 4. From then on update() and render()
 * both branch on the same phase field. A shared frame counter, timer, paces the timed phases in
 * turn: an intro shake, a wait for the player's action, a 30-frame player turn, a 30-frame enemy
 * turn, then a victory or defeat screen. The public setters, mark methods and damageEnemy let
 * other code record a turn's outcome, which the phase code then reads to pick shakes, log texts
 * and the next phase.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

public class Battle {
    /**
     * Created on the first getInstance call and reused for every later battle, so per-battle
     * fields carry over until start or updateRoll resets them.
     */
    private static Battle instance = null;
    /**
     * Holds one of the phase constants below and selects the branch in both update and render.
     */
    private int phase;
    /**
     * Frame countdown for the timed phases; updateShake, updateAttack and updateDamage each call
     * tick once per update, while updateRoll never does.
     */
    private int timer;
    /**
     * Each side has two log lines; drawPlayerText and drawEnemyText draw a side only when its
     * first line is non-empty, and start clears all four.
     */
    private String playerLine1;
    private String playerLine2;
    private String enemyLine1;
    private String enemyLine2;
    /**
     * Set by markPlayerHit and cleared at the start of every roll; while set, the enemy sprite
     * jitters during the first half of the player turn.
     */
    private boolean playerHitFlag;
    /**
     * Set by markEnemyHit and cleared at the start of every roll; while set, the tile map jitters
     * during the first half of the enemy turn.
     */
    private boolean enemyHitFlag;
    /**
     * Checked only after the enemy survives a player turn, so killing the enemy wins over fleeing
     * in the same turn.
     */
    private boolean playerFled;
    /**
     * Looked up by texture path in start, so the path passed there must be one of the roster keys.
     */
    private EnemyRoster.EnemyStats enemy;
    private String enemyTexturePath;
    /**
     * Starts at maxHp; a value at or below zero when a player turn ends wins the battle.
     */
    private int enemyHealth;
    /**
     * Chosen at random per battle; true starts the intro shake at negative x, false at positive x.
     */
    private boolean facingLeft;
    /**
     * Empty for random encounters, which also turns on the intro shake; set by start, so it is
     * null before the first battle.
     */
    private String lootId;
    /**
     * These must stay final with constant initialisers, because the switch statements use them as
     * case labels, which need compile-time constants.
     */
    private final int phaseStart = 0;
    private final int phaseRolling = 1;
    private final int phaseResult = 2;
    private final int phaseDamage = 3;
    private final int phaseWait = 4;
    private final int phaseEnd = 5;
    /**
     * The intro starts the enemy shakeFrames * 10 = 150 pixels off centre and moves it 10 pixels
     * closer each frame.
     */
    private final int shakeFrames = 15;
    /**
     * A turn runs from turnFrames down to 0; the hit shake plays while timer is above
     * halfTurnFrames, and the sprite or map is re-centred at exactly halfTurnFrames.
     */
    private final int turnFrames = 30;
    private final int halfTurnFrames = 15;
    private final int rollFrames = 5;

    public static Battle getInstance(){
        if(instance == null){
            instance = new Battle();
        }
        return instance;
    }

    /**
     * Order matters: enemy must be set before enemyHealth reads maxHp, and Combat is reset before
     * the first update can call it. The miss sound plays at the start of every battle.
     */
    public void start(String texturePath, String loot) {
        //fetch enemy stats
        enemy = EnemyRoster.getInstance().getEnemy(texturePath);
        enemyTexturePath = texturePath;
        enemyHealth = enemy.maxHp;
        facingLeft = MathUtils.randomBoolean();
        //set enemy loot
        lootId = loot;
        //reset texts
        playerLine1 = "";
        playerLine2 = "";
        enemyLine1 = "";
        enemyLine2 = "";
        //reset combat effects
        Combat.getInstance().reset();
        //switch scene
        SceneRouter.getInstance().setScene(4);
        //enable shake animation
        phase = phaseStart;
        // Loot battles skip the intro: with timer 0, the first updateShake places the enemy at 0
        // and enters phaseRolling at once.
        if (loot.isEmpty()) {
            timer = shakeFrames;
        } else {
            timer = 0;
        }
        SoundManager.getInstance().play("sound/miss.wav");
        Gdx.graphics.requestRendering();
    }

    public EnemyRoster.EnemyStats getEnemy() {
        return enemy;
    }

    public void setPlayerLine1(String text) {
        playerLine1 = text;
    }

    public void setPlayerLine2(String text) {
        playerLine2 = text;
    }

    public void setEnemyLine1(String text) {
        enemyLine1 = text;
    }

    public void setEnemyLine2(String text) {
        enemyLine2 = text;
    }

    public void markPlayerHit() {
        playerHitFlag = true;
    }

    public void markEnemyHit() {
        enemyHitFlag = true;
    }

    public void markFled() {
        playerFled = true;
    }

    /**
     * Adds val to the health, so a negative val deals damage and a positive one heals. Only the
     * upper bound is enforced: with maxHp 7 and health 5, +4 gives 7, while -9 gives -4, which
     * still counts as dead.
     */
    public void damageEnemy(int val) {
        enemyHealth += val;
        if (enemyHealth > enemy.maxHp) {
            enemyHealth = enemy.maxHp;
        }
    }

    /**
     * Requires start to have run, because lootId is null before the first battle.
     */
    public boolean hasNoLoot(){
        return lootId.isEmpty();
    }

    /**
     * Advances the current phase by one frame; SceneRouter calls this only while scene 4 is
     * active.
     */
    public void update() {
        switch (phase) {
            //enemy intro animation
            case phaseStart:
                updateShake();
                break;
            //wait for player's spell roll and set action
            case phaseRolling:
                updateRoll();
                break;
            //player casted -> check result
            case phaseResult:
                updateAttack();
                break;
            //enemy attacked -> check result
            case phaseDamage:
                updateDamage();
                break;
            //battle won -> wait for exit
            case phaseWait:
                updateVictory();
                break;
            //battle lost -> wait for exit
            case phaseEnd:
                updateDefeat();
                break;
            default:
                break;
        }
    }

    /**
     * With timer 15 and facingLeft, the enemy sits at x -150, then -140, and so on down to 0. The
     * frame that places it at 0 also switches to phaseRolling, and tick then leaves timer at -1.
     */
    private void updateShake() {
        //shake enemy
        EnemyRoster.getInstance().setPosition(facingLeft ? -timer * 10 : timer * 10, 0);
        //shake done -> start rolling
        if (timer == 0) {
            phase = phaseRolling;
        }
        tick();
    }

    /**
     * Runs every frame until an action succeeds. Only the first matching branch is tried. Spells 1
     * to 3 need hero rank 1, 2 and 3. Run also answers the back button and key code 131. If the
     * chosen Combat call returns false, the player simply chooses again on a later frame.
     */
    private void updateRoll() {
        //prepare battle
        boolean rollCast = false;
        // Flags from the previous turn are cleared so that the coming shakes reflect only this
        // turn.
        playerFled = false;
        enemyHitFlag = false;
        playerHitFlag = false;
        //player casts attack, run or defend
        if (TouchControls.getInstance().isButtonTouched(TouchControls.upperLeftCell)) {
            //attack
            rollCast = Combat.getInstance().tryAttack();
        } else if (TouchControls.getInstance().isButtonTouched(TouchControls.upperRightCell) || TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
            //run
            rollCast = Combat.getInstance().tryRun();
        } else if (TouchControls.getInstance().isButtonTouched(TouchControls.middleLeftCell) && HeroState.getInstance().getRank() >= 1) {
            //spell 1
            rollCast = Combat.getInstance().castHeal();
        } else if (TouchControls.getInstance().isButtonTouched(TouchControls.middleRightCell) && HeroState.getInstance().getRank() >= 2) {
            //spell 2
            rollCast = Combat.getInstance().castBurn();
        } else if (TouchControls.getInstance().isButtonTouched(TouchControls.lowerLeftCell) && HeroState.getInstance().getRank() >= 3) {
            //spell 3
            rollCast = Combat.getInstance().castUnlock();
        }
        //action taken -> show result
        if (rollCast) {
            phase = phaseResult;
            // timer is not ticked in this phase, so the first updateAttack sees the full 30.
            timer = turnFrames;
            Gdx.graphics.requestRendering();
        }
    }

    /**
     * The jitter offset floor(random * 4) - 2 ranges from -2 to 1 on each axis. At timer 0 the
     * outcome is decided in this order: a dead enemy, then flight, then the enemy's attack.
     */
    private void updateAttack() {
        //player's attack
        if (timer > halfTurnFrames && playerHitFlag) {
            //shake enemy
            EnemyRoster.getInstance().setPosition(MathUtils.floor(MathUtils.random() * 4.0F) - 2, MathUtils.floor(MathUtils.random() * 4.0F) - 2);
        } else if (timer == halfTurnFrames) {
            //center enemy
            EnemyRoster.getInstance().setPosition(0, 0);
        }
        // logic update: check for enemy's death and player's flight
        if (timer == 0) {
            // switch to loot phase
            if (enemyHealth <= 0) {
                // rewardPlayer fills both enemy lines before the first victory frame is drawn.
                phase = phaseWait;
                //player receives gold
                rewardPlayer();
                SoundManager.getInstance().play("sound/coin.wav");
            } else if (playerFled) {
                // phase is left unchanged here; once scene 3 is active the router no longer calls
                // this class.
                SceneRouter.getInstance().setScene(3);
                HeroState.getInstance().saveGame();
            } else {
                // Picks an attack type uniformly, so duplicates weight the draw: the Imp's {0, 0,
                // 1} uses type 0 two times in three. MathUtils.random(n) includes n, hence the
                // length - 1.
                Combat.getInstance().setEnemyAttack(enemy.attackTypes[MathUtils.random(enemy.attackTypes.length - 1)]);
                phase = phaseDamage;
                // Set before the tick below runs, so the first updateDamage sees 29.
                timer = turnFrames;
            }
        }
        tick();
    }

    /**
     * Mirrors updateAttack for the enemy's turn: the map jitters while timer is above 15 if the
     * enemy hit, and it is reset at 15.
     */
    private void updateDamage() {
        //enemy's attack
        if (timer > halfTurnFrames && enemyHitFlag) {
            //shake
            TileMap.getInstance().setOffset(MathUtils.floor(MathUtils.random() * 4.0F) - 2, MathUtils.floor(MathUtils.random() * 4.0F) - 2);
        } else if (timer == halfTurnFrames) {
            // reset offset
            TileMap.getInstance().setOffset(0, 0);
        }
        // logic update: check for life to see if player survived
        if (timer == 0) {
            // Runs on the single frame the turn ends, so the restore request, the save and the
            // defeat sound each happen once.
            if (HeroState.getInstance().getLife() <= 0) {
                //battle lost -> respawn
                phase = phaseEnd;
                HeroState.getInstance().requestRestore();
                HeroState.getInstance().saveGame();
                SoundManager.getInstance().play("sound/defeat.wav");
            } else {
                //continue battle
                phase = phaseRolling;
                // Rolling never ticks, so this value only waits until updateRoll sets turnFrames
                // again.
                timer = turnFrames;
            }
        }
        tick();
    }

    /**
     * The reward was already paid and saved, so leaving only changes the scene.
     */
    private void updateVictory() {
        //leave
        if (TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131) || TouchControls.getInstance().isButtonTouched(TouchControls.topRightCorner)) {
            SceneRouter.getInstance().setScene(3);
            SoundManager.getInstance().play("sound/click.wav");
        }
    }

    /**
     * The two checks are separate ifs rather than else-if, so both are evaluated on every frame.
     */
    private void updateDefeat() {
        //close game
        if (TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
            SceneRouter.getInstance().setScene(1);
            SoundManager.getInstance().play("sound/click.wav");
            AssetRegistry.getInstance().playMusic("music/midnightcem2.ogg");
        }
        //reload game
        if (TouchControls.getInstance().isButtonTouched(TouchControls.topRightCorner)) {
            HeroState.getInstance().loadGame();
            SceneRouter.getInstance().setScene(3);
            SoundManager.getInstance().play("sound/click.wav");
        }
    }

    /**
     * The same random amount goes to enemyLine2 and to addGold. renderVictory parses the
     * number back out of enemyLine2, so that text must keep exactly one run of digits.
     */
    private void rewardPlayer() {
        //receive gold
        int gold = MathUtils.random(enemy.minGold, enemy.maxGold);
        enemyLine1 = "defeated!";
        enemyLine2 = "+" + gold + " gold";
        //mark loot collected
        if (!lootId.isEmpty() && !HeroState.getInstance().hasVisited(lootId)) {
            // The guard tests lootId, but the visit is recorded by the hero's current tile
            // coordinates.
            HeroState.getInstance().recordVisit(HeroState.getInstance().getTileX(), HeroState.getInstance().getTileY());
        }
        HeroState.getInstance().addGold(gold);
        // Saving right after the gold is added keeps the reward even if the game is left on the
        // victory screen.
        HeroState.getInstance().saveGame();
    }

    /**
     * The map view for the hero's tile and facing is drawn first, so every phase overlay appears
     * on top of it.
     */
    public void render() {
        AdController.getInstance().drawView(HeroState.getInstance().getTileX(), HeroState.getInstance().getTileY(), HeroState.getInstance().getFacing());
        //update view
        switch (phase) {
            case phaseStart:
                //enemy shake
                renderIntro();
                break;
            case phaseRolling:
                //player attack and spell selection
                renderRoll();
                break;
            case phaseResult:
                //player attack effect
                renderAttack();
                break;
            case phaseDamage:
                //enemy attack effect
                renderDamage();
                break;
            case phaseWait:
                //gold
                renderVictory();
                break;
            case phaseEnd:
                //respawn screen
                renderDefeat();
                break;
            default:
                break;
        }
    }

    /**
     * The enemy stays hidden while timer still equals shakeFrames and is drawn on every later
     * intro frame.
     */
    private void renderIntro() {
        //show enemy
        if (timer < shakeFrames) {
            EnemyRoster.getInstance().draw(enemyTexturePath);
        }
    }

    private void renderRoll() {
        //battle header
        FontRenderer.getInstance().drawText(enemy.name, 80, 110, 1, 2);
        //show enemy
        EnemyRoster.getInstance().draw(enemyTexturePath);
        //hp counter
        HeroState.getInstance().drawStats();
        HeroState.getInstance().drawSpellIcons();
        drawPlayerText();
        drawEnemyText();
    }

    /**
     * Because the turn starts at 30, the player's lines stay hidden for the first five frames and
     * appear from timer 25.
     */
    private void renderAttack() {
        //battle header
        FontRenderer.getInstance().drawText(enemy.name, 80, 110, 1, 2);
        //show enemy
        EnemyRoster.getInstance().draw(enemyTexturePath);
        if (timer <= 25) {
            drawPlayerText();
        }
    }

    /**
     * Keeps the player's lines visible and adds the enemy's lines once timer reaches 25 or less.
     */
    private void renderDamage() {
        //battle header
        FontRenderer.getInstance().drawText(enemy.name, 80, 110, 1, 2);
        //show enemy
        EnemyRoster.getInstance().draw(enemyTexturePath);
        // show log data
        drawPlayerText();
        if (timer <= 25) {
            drawEnemyText();
        }
    }

    /**
     * No enemy sprite is drawn here. Button 17 in the top-right corner is the exit that
     * updateVictory answers.
     */
    private void renderVictory() {
        //battle header
        FontRenderer.getInstance().drawText(enemy.name, 80, 110, 1, 2);
        //show damage indicator
        DamageText.getInstance().drawGoldPicture(Integer.parseInt(enemyLine2.replaceAll("[\\D]", "")));
        //show log data
        drawPlayerText();
        drawEnemyText();
        //hp counter
        HeroState.getInstance().drawStats();
        HeroState.getInstance().drawGold();
        TouchControls.getInstance().drawButton(17, TouchControls.topRightCorner);
    }

    /**
     * Button 16 in the top-right corner is the one updateDefeat answers by loading the saved game.
     */
    private void renderDefeat() {
        FontRenderer.getInstance().drawText(enemy.name, 80, 110, 1, 2);
        //show enemy
        EnemyRoster.getInstance().draw(enemyTexturePath);
        FontRenderer.getInstance().drawRedText("You are defeated ...", 80, 2, 1, 2);
        TouchControls.getInstance().drawButton(16, TouchControls.topRightCorner);
    }

    private void drawPlayerText() {
        if (!playerLine1.isEmpty()) {
            FontRenderer.getInstance().drawText("You:", 2, 84, 1, 0);
            FontRenderer.getInstance().drawText(playerLine1, 2, 74, 1, 0);
            FontRenderer.getInstance().drawText(playerLine2, 2, 64, 1, 0);
        }
    }

    /**
     * Uses the same layout as the player block, 36 pixels lower, at y 48, 38 and 28.
     */
    private void drawEnemyText(){
        if (!enemyLine1.isEmpty()) {
            FontRenderer.getInstance().drawText("Enemy:", 2, 48, 1, 0);
            FontRenderer.getInstance().drawText(enemyLine1, 2, 38, 1, 0);
            FontRenderer.getInstance().drawText(enemyLine2, 2, 28, 1, 0);
        }
    }

    /**
     * Counts one frame and requests a redraw, so the timed phases keep animating frame by frame.
     */
    private void tick() {
        //tick timer
        timer--;
        Gdx.graphics.requestRendering();
    }
}
