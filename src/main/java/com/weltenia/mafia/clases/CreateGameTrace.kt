/*
 * Builds the game's history by turning the live state of players, roles and the round counter into
 * trace records and appending them to the shared GameTrace singleton. Night events go to
 * nightGameTraces and day events to dayGameTraces. Night recording runs through createNight, which
 * asks each night role class in a fixed order for its prepared trace and appends only the non-null
 * results, so that order becomes the order of entries in the list. Day events are written by
 * separate create methods as each event happens, and the remove methods delete the current round's
 * entries of one action. Every entry is stamped with Status.instance.nightCount, and all the day
 * and kill methods here except the two citizen-choice ones store a JSON copy of the player rather
 * than the live object.
 */
package com.weltenia.mafia.clases

import com.google.gson.Gson
import com.weltenia.mafia.jobs.night.Attar
import com.weltenia.mafia.jobs.night.Bomber
import com.weltenia.mafia.jobs.night.CastAway
import com.weltenia.mafia.jobs.night.Charlatan
import com.weltenia.mafia.jobs.night.CitizenKane
import com.weltenia.mafia.jobs.night.Clever
import com.weltenia.mafia.jobs.night.Commander
import com.weltenia.mafia.jobs.night.Commando
import com.weltenia.mafia.jobs.night.Constantine
import com.weltenia.mafia.jobs.night.Corona
import com.weltenia.mafia.jobs.night.Detective
import com.weltenia.mafia.jobs.night.DieHard
import com.weltenia.mafia.jobs.night.Doctor
import com.weltenia.mafia.jobs.night.DoctorLector
import com.weltenia.mafia.jobs.night.Felon
import com.weltenia.mafia.jobs.night.FinalShot
import com.weltenia.mafia.jobs.night.Fraud
import com.weltenia.mafia.jobs.night.Guard
import com.weltenia.mafia.jobs.night.Guardian
import com.weltenia.mafia.jobs.night.Gunman
import com.weltenia.mafia.jobs.night.Hacker
import com.weltenia.mafia.jobs.night.Illusionist
import com.weltenia.mafia.jobs.night.Interrogator
import com.weltenia.mafia.jobs.night.Investigator
import com.weltenia.mafia.jobs.night.JackSparrow
import com.weltenia.mafia.jobs.night.Jigsaw
import com.weltenia.mafia.jobs.night.Jupiter
import com.weltenia.mafia.jobs.night.Killer
import com.weltenia.mafia.jobs.night.MafiaGroup
import com.weltenia.mafia.jobs.night.Mason
import com.weltenia.mafia.jobs.night.Matador
import com.weltenia.mafia.jobs.night.Natasha
import com.weltenia.mafia.jobs.night.Nato
import com.weltenia.mafia.jobs.night.Nostradamus
import com.weltenia.mafia.jobs.night.Ocean
import com.weltenia.mafia.jobs.night.Pablo
import com.weltenia.mafia.jobs.night.PoisonMaker
import com.weltenia.mafia.jobs.night.Priest
import com.weltenia.mafia.jobs.night.Professional
import com.weltenia.mafia.jobs.night.Psychologist
import com.weltenia.mafia.jobs.night.Reporter
import com.weltenia.mafia.jobs.night.Researcher
import com.weltenia.mafia.jobs.night.RussianRoulette
import com.weltenia.mafia.jobs.night.Saba
import com.weltenia.mafia.jobs.night.Saint
import com.weltenia.mafia.jobs.night.SalesMan
import com.weltenia.mafia.jobs.night.SalvationAngel
import com.weltenia.mafia.jobs.night.SherlockHolmes
import com.weltenia.mafia.jobs.night.SixSense
import com.weltenia.mafia.jobs.night.SleepWalker
import com.weltenia.mafia.jobs.night.Smith
import com.weltenia.mafia.jobs.night.Sniper
import com.weltenia.mafia.jobs.night.Snowman
import com.weltenia.mafia.jobs.night.SpecialDetective
import com.weltenia.mafia.jobs.night.Spider
import com.weltenia.mafia.jobs.night.StrongMan
import com.weltenia.mafia.jobs.night.Thief
import com.weltenia.mafia.jobs.night.Vertigo
import com.weltenia.mafia.jobs.night.Voodoo
import com.weltenia.mafia.jobs.night.Wrecker
import com.weltenia.mafia.jobs.night.Yakuza
import com.weltenia.mafia.jobs.night.Zodiac
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

object CreateGameTrace {
    // Deep copy of the player through a JSON round trip
    @JvmStatic
    fun setPlayer(originPlayer: PlayerUser): PlayerUser {
        // The string holds the whole player, and fromJson below builds a brand-new PlayerUser from
        // it, so later changes to the live player, such as death or vote counts, never reach a
        // trace already holding this copy.
        val d = Gson().toJson(originPlayer)
        return Gson().fromJson(d, PlayerUser::class.java)
    }

    /**
     * Runs each night-role trace builder once, in the sequence below; each one appends to the end
     * of nightGameTraces, so moving a call changes where that role's entry appears among the
     * night's records. Roles that produce nothing add nothing, so one call may add zero or many
     * entries (Jigsaw, Nostradamus and Gunman can add several, mafiaCreate up to two). killCreate
     * is not in this sequence and has to be called on its own.
     */
    fun createNight(){
        coronaCreate()
        nostradamusCreate()
        sherlockHolmesCreate()
        vertigoCreate()
        finalShotPrepare()
        sleepWalkerCreate()
        pabloCreate()
        researcherCreate()
        thiefCreate()
        mafiaCreate()
        castAwayCreate()
        sixSenseCreate()
        bomberCreate()
        poisonMakerCreate()
        strongManCreate()
        natoCreate()
        doctorLectorCreate()
        charlatanCreate()
        fraudCreate()
        natashaCreate()
        guardianCreate()
        matadorCreate()
        illusionistCreate()
        voodooCreate()
        smithCreate()
        reporterCreate()
        commandoCreate()
        professionalCreate()
        sniperCreate()
        commanderCreate()
        doctorCreate()
        attarCreate()
        detectiveCreate()
        snowmanCreate()
        interrogatorCreate()
        spiderCreate()
        saintCreate()
        specialDetectiveCreate()
        cleverCreate()
        sabaCreate()
        masonCreate()
        oceanCreate()
        gunmanCreate()
        russianRouletteCreate()
        wreckerCreate()
        hackerCreate()
        felonCreate()
        zodiacCreate()
        jigsawCreate()
        killerCreate()
        dieHardCreate()
        jackSparrowCreate()
        priestCreate()
        psychologistCreate()
        salesManCreate()
        createCitizenKane()
        salvationAngelCreate()
        constantineCreate()
        guardCreate()
        jupiterCreate()
        yakuzaCreate()
        investigatorCreate()
    }

    /**
     * Pattern shared by most role methods below: a fresh role instance prepares the trace, and a
     * null result means the role recorded nothing this night and is skipped; otherwise a newly
     * prepared trace from another instance is appended.
     */
    fun voodooCreate(){
        if (Voodoo().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(Voodoo().gameTracePrepare()!!)
        }
    }

    /**
     * Jigsaw returns a nullable list instead of a single trace; null skips, otherwise every trace
     * in it is appended in list order, so one call can add several entries.
     */
    fun jigsawCreate(){
        if (Jigsaw().arrayGameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.addAll(Jigsaw().arrayGameTracePrepare()!!)
        }
    }

    fun saintCreate(){
        if (Saint().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(Saint().gameTracePrepare()!!)
        }
    }
    fun smithCreate(){
        if (Smith().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(Smith().gameTracePrepare()!!)
        }
    }
    fun strongManCreate(){
        if (StrongMan().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(StrongMan().gameTracePrepare()!!)
        }
    }
    fun commanderCreate(){
        if (Commander().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(Commander().gameTracePrepare()!!)
        }
    }



    /**
     * Deletes every INTERROGATE_VOTE day entry stamped with the current nightCount and leaves
     * earlier rounds alone. Each pass removes only the first match and breaks, because the index
     * range was fixed at the old size and the list just shrank; the outer loop repeats until a
     * full pass removes nothing. Example with nightCount 3 and entries [vote d3, kill d3, vote
     * d3]: pass one removes index 0, pass two removes the vote now at index 1, pass three finds
     * none and stops.
     */
    fun removeInterrogationVote() {
        var c = true
        val list = GameTrace.instance.dayGameTraces
        while (c) {
            c = false
            for (i in 0 until GameTrace.instance.dayGameTraces.size)
                if (list[i].dayCount == Status.instance.nightCount && list[i].action == DayGameTrace.Action.INTERROGATE_VOTE) {
                    list.remove(list[i])
                    c = true
                    break
                }
        }
    }

    /**
     * Same restart-after-each-removal scan as removeInterrogationVote, here dropping the current
     * round's PROTECTOR entries, the action createProtector writes.
     */
    fun removeProtector() {
        var c = true
        val list = GameTrace.instance.dayGameTraces
        while (c) {
            c = false
            for (i in 0 until GameTrace.instance.dayGameTraces.size)
                if (list[i].dayCount == Status.instance.nightCount && list[i].action == DayGameTrace.Action.PROTECTOR) {
                    list.remove(list[i])
                    c = true
                    break
                }
        }
    }


    /**
     * Clears the current round's SECOND_VOTE entries the same way, so running it before
     * createSecondVote leaves a single set of second-vote entries for that round.
     */
    fun  removeSecondVote() {
        var c = true
        val list = GameTrace.instance.dayGameTraces
        while (c) {
            c = false
            for (i in 0 until GameTrace.instance.dayGameTraces.size)
                if (list[i].dayCount == Status.instance.nightCount && list[i].action == DayGameTrace.Action.SECOND_VOTE) {
                    list.remove(list[i])
                    c = true
                    break
                }
        }
    }

    /**
     * Clears the current round's FIRST_VOTE entries with the same scan; createFirstVote appends
     * without checking, so this is what prevents a second set in one round.
     */
    fun removeFirstVote() {
        var c = true
        val list = GameTrace.instance.dayGameTraces
        while (c) {
            c = false
            for (i in 0 until GameTrace.instance.dayGameTraces.size)
                if (list[i].dayCount == Status.instance.nightCount && list[i].action == DayGameTrace.Action.FIRST_VOTE) {
                    list.remove(list[i])
                    c = true
                    break
                }
        }
    }


    fun interrogatorCreate() {
        if (Interrogator().gameTracePrepare() != null)
            GameTrace.instance.nightGameTraces.add(Interrogator().gameTracePrepare()!!)
    }

    fun fraudCreate() {
        if (Fraud().gameTracePrepare() != null)
            GameTrace.instance.nightGameTraces.add(Fraud().gameTracePrepare()!!)
    }


    fun salvationAngelCreate() {
        if (SalvationAngel().gameTracePrepare() != null) {
            GameTrace.instance.nightGameTraces.add(SalvationAngel().gameTracePrepare()!!)
        }
    }

    fun constantineCreate() {
        if (Constantine().gameTracePrepare() != null) {
            GameTrace.instance.nightGameTraces.add(Constantine().gameTracePrepare()!!)
        }
    }

    fun sixSenseCreate() {
        if (SixSense().gameTracePrepare() != null) {
            GameTrace.instance.nightGameTraces.add(SixSense().gameTracePrepare()!!)
        }
    }

    fun oceanCreate() {
        if (Ocean().gameTracePrepare() != null) {
            GameTrace.instance.nightGameTraces.add(Ocean().gameTracePrepare()!!)
        }
    }

    /**
     * Nostradamus returns a non-null list rather than a nullable trace, so emptiness is the skip
     * test; a non-empty result leads to a newly prepared list being appended whole.
     */
    fun nostradamusCreate(){
        if (Nostradamus().gameTraceArrayPrepare().size!=0) GameTrace.instance.nightGameTraces.addAll(
            Nostradamus().gameTraceArrayPrepare())
    }

    fun sherlockHolmesCreate(){
        if (SherlockHolmes().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(SherlockHolmes().gameTracePrepare()!!)
        }
    }

    @JvmStatic
    fun createMakeSilent(player: PlayerUser,isDay: Boolean){
        // isDay picks the list: the day entry has no target, while the night entry needs a target
        // and gets a new empty PlayerUser; both use the current nightCount as the round.
        val c = Status.instance.nightCount
        val p = setPlayer(player)

        if (isDay){
            GameTrace.instance.dayGameTraces.add(DayGameTrace(c,p,DayGameTrace.Action.MAKE_SILENT,
                DayGameTrace.Explain.NONE))
        }  else {
            GameTrace.instance.nightGameTraces.add(NightGameTrace(c,p, PlayerUser(),
                NightGameTrace.Action.MAKE_SILENT, NightGameTrace.Explain.NONE))
        }
    }

    /**
     * The actor is the Saba player when Saba has taken the PROTECTOR role, otherwise the
     * protector; the outcome comes only from the caller's explain, and the nightCount stamp is
     * what removeProtector matches on.
     */
    fun createProtector(explain: DayGameTrace.Explain){
        val c = Status.instance.nightCount
        val p: PlayerUser
        if (AllUsers.instance.isSabaTakeRole(RoleID.PROTECTOR)) {
            p = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.SABA))
        } else {
            p = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.PROTECTOR))
        }
        GameTrace.instance.dayGameTraces.add(DayGameTrace(c, p, DayGameTrace.Action.PROTECTOR,explain))
    }

    fun createDefusing(player: PlayerUser,explain: DayGameTrace.Explain){
        // Records a BOMB_DEFUSE day entry for a copy of the given player, with the result carried
        // by the caller's explain.
        val c = Status.instance.nightCount
        val p: PlayerUser
        p = setPlayer(player)
        GameTrace.instance.dayGameTraces.add(DayGameTrace(c, p, DayGameTrace.Action.BOMB_DEFUSE,explain))
    }

    @JvmStatic
    fun createRemoveSilent(player: PlayerUser,isDay: Boolean){
        // Mirror of createMakeSilent with REMOVE_SILENT: day entry without a target, night entry
        // with a new empty PlayerUser as target.
        val c = Status.instance.nightCount
        val p = setPlayer(player)

        if (isDay){
            GameTrace.instance.dayGameTraces.add(DayGameTrace(c,p,DayGameTrace.Action.REMOVE_SILENT,
                DayGameTrace.Explain.NONE))
        } else {
            GameTrace.instance.nightGameTraces.add(NightGameTrace(c,p, PlayerUser(),
                NightGameTrace.Action.REMOVE_SILENT, NightGameTrace.Explain.NONE))
        }
    }

    fun spiderCreate(){
        if (Spider().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Spider().gameTracePrepare()!!)
        }
    }

    fun priestCreate(){
        if (Priest().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Priest().gameTracePrepare()!!)
        }
    }

    fun natashaCreate(){
        if (Natasha().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Natasha().gameTracePrepare()!!)
        }
    }

    /**
     * Corona is the first call in createNight, so its trace, when present, precedes every other
     * entry added by that call.
     */
    fun coronaCreate(){
        if (Corona().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Corona().gameTracePrepare()!!)
        }
    }

    fun killerCreate(){
        if (Killer().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Killer().gameTracePrepare()!!)
        }
    }

    fun felonCreate(){
        if (Felon().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Felon().gameTracePrepare()!!)
        }
    }

    fun zodiacCreate(){
        if (Zodiac().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Zodiac().gameTracePrepare()!!)
        }
    }

    fun specialDetectiveCreate(){
        if (SpecialDetective().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(SpecialDetective().gameTracePrepare()!!)
        }
    }

    fun commandoCreate(){
        if (Commando().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Commando().gameTracePrepare()!!)
        }
    }

    fun snowmanCreate(){
        if (Snowman().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Snowman().gameTracePrepare()!!)
        }
    }

    fun russianRouletteCreate(){
        if (RussianRoulette().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(RussianRoulette().gameTracePrepare()!!)
        }
    }

    fun matadorCreate(){
        if (Matador().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Matador().gameTracePrepare()!!)
        }
    }

    fun illusionistCreate(){
        if (Illusionist().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Illusionist().gameTracePrepare()!!)
        }
    }

    fun guardianCreate(){
        if (Guardian().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Guardian().gameTracePrepare()!!)
        }
    }

    fun finalShotPrepare(){
        if (FinalShot().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(FinalShot().gameTracePrepare()!!)
        }
    }

    fun natoCreate(){
        if (Nato().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Nato().gameTracePrepare()!!)
        }
    }

    fun guardCreate(){
        if (Guard().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Guard().gameTracePrepare()!!)
        }
    }

    /**
     * Investigator is the last call in createNight, so its trace lands after every other role
     * entry from that call.
     */
    fun investigatorCreate(){
        if (Investigator().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Investigator().gameTracePrepare()!!)
        }
    }

    fun gunmanCreate(){
        // Like Nostradamus, Gunman yields a list; an empty list adds nothing, otherwise all its
        // traces go in, in order.
        if (Gunman().gameTraceArrayPrepare().size != 0){
            GameTrace.instance.nightGameTraces.addAll(Gunman().gameTraceArrayPrepare())
        }
    }

    fun sleepWalkerCreate() {
        if (SleepWalker().gameTracePrepare() != null)
            GameTrace.instance.nightGameTraces.add(SleepWalker().gameTracePrepare()!!)
    }

    fun masonCreate() {
        if (Mason().gameTracePrepare() != null)
            GameTrace.instance.nightGameTraces.add(Mason().gameTracePrepare()!!)
    }

    @JvmStatic
    fun createLastCard(playerUser: PlayerUser,action: DayGameTrace.Action, explain: DayGameTrace.Explain
    ) {
        // General-purpose day entry: the caller supplies both action and explain, and the player
        // is copied so the entry keeps the state at this moment.
        val count = Status.instance.nightCount
        val p = setPlayer(playerUser)
        val dayGameTrace = DayGameTrace(
            count,
            p,
            action,
            explain
        )
        GameTrace.instance.dayGameTraces.add(dayGameTrace)
    }


    @JvmStatic
    fun createDayKill(playerUser: PlayerUser) {
        // Records a day KILL with explain NONE for a copy of the one player passed in, unlike
        // killCreate, which scans all players.
        val action = DayGameTrace.Action.KILL
        val p = setPlayer(playerUser)
        val c = Status.instance.nightCount
        val ex = DayGameTrace.Explain.NONE
        val dayGameTrace = DayGameTrace(c,p,action,ex)
        GameTrace.instance.dayGameTraces.add(dayGameTrace)
    }

    @JvmStatic
    fun createFirstVote() {
        // One FIRST_VOTE entry per player with at least one vote, carrying that count; players
        // with zero votes get no entry. Example: counts 3, 0 and 1 across three players give two
        // entries, holding 3 and 1, in playerUsersArray order.
        for (i in AllUsers.instance.playerUsersArray) {
            if (i.voteCount > 0) {
                val action = DayGameTrace.Action.FIRST_VOTE
                val p = setPlayer(i)
                val vote = i.voteCount
                val c = Status.instance.nightCount
                val gameTrace = DayGameTrace(c,p,action,DayGameTrace.Explain.NONE, vote)
                GameTrace.instance.dayGameTraces.add(gameTrace)
            }
        }
    }

    @JvmStatic
    fun createSecondVote() {
        // Every defence player gets a SECOND_VOTE entry carrying secondVote, even with zero votes;
        // two defenders holding 4 and 0 give two entries.
        for (i in AllUsers.instance.defencePlayers) {
            val action = DayGameTrace.Action.SECOND_VOTE
            val p = setPlayer(i)
            val vote = i.secondVote
            val c = Status.instance.nightCount
            val gameTrace = DayGameTrace(c,p,action,DayGameTrace.Explain.NONE, vote)
            GameTrace.instance.dayGameTraces.add(gameTrace)
        }
    }

    fun killCreate() {
        // One empty target object, shared by every kill entry this call makes.
        val to = PlayerUser()
        val c = Status.instance.nightCount
        val action = NightGameTrace.Action.KILL
        // Scans all players and writes a KILL night entry for each one whose isDead flag is set at
        // call time, with the dead player in the from slot.
        for (i in AllUsers.instance.playerUsersArray) {
            if (i.isDead) {
                val from = setPlayer(i)

                // ON_POISON_KILL only when poisonNight equals this round: with nightCount 4,
                // poisonNight 4 gives ON_POISON_KILL, while poisonNight 2 gives KILL.
                val ex: NightGameTrace.Explain = if (i.poisonNight == Status.instance.nightCount) {
                    NightGameTrace.Explain.ON_POISON_KILL
                } else {
                    NightGameTrace.Explain.KILL
                }
                val gameTrace = NightGameTrace(c,from,to, action, ex)
                GameTrace.instance.nightGameTraces.add(gameTrace)
            }
        }

    }

    fun hackerCreate(){
        if (Hacker().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Hacker().gameTracePrepare()!!)
        }
    }

    fun poisonMakerCreate(){
        if (PoisonMaker().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(PoisonMaker().gameTracePrepare()!!)
        }
    }

    fun reporterCreate(){
        if (Reporter().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Reporter().gameTracePrepare()!!)
        }
    }

    fun researcherCreate(){
        if (Researcher().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Researcher().gameTracePrepare()!!)
        }
    }

    fun vertigoCreate(){
        if (Vertigo().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Vertigo().gameTracePrepare()!!)
        }
    }

    fun charlatanCreate(){
        if (Charlatan().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Charlatan().gameTracePrepare()!!)
        }
    }

    fun cleverCreate(){
        if (Clever().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Clever().gameTracePrepare()!!)
        }
    }

    fun salesManCreate(){
        if (SalesMan().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(SalesMan().gameTracePrepare()!!)
        }
    }

    fun sniperCreate(){
        if (Sniper().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Sniper().gameTracePrepare()!!)
        }
    }

    fun bomberCreate(){
        if (Bomber().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Bomber().gameTracePrepare()!!)
        }
    }

    fun pabloCreate(){
        if (Pablo().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Pablo().gameTracePrepare()!!)
        }
    }

    fun dieHardCreate(){
        if (DieHard().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(DieHard().gameTracePrepare()!!)
        }
    }

    fun jackSparrowCreate(){
        if (JackSparrow().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(JackSparrow().gameTracePrepare()!!)
        }
    }

    fun professionalCreate(){
        if (Professional().gameTracePrepare() != null){
            GameTrace.instance.nightGameTraces.add(Professional().gameTracePrepare()!!)
        }
    }

    fun detectiveCreate() {
        if (Detective().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Detective().gameTracePrepare()!!)
    }

    fun psychologistCreate(){
        if (Psychologist().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(Psychologist().gameTracePrepare()!!)
        }
    }

    fun sabaCreate() {
        if (Saba().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Saba().gameTracePrepare()!!)
    }

    fun doctorLectorCreate() {
        if (DoctorLector().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(DoctorLector().gameTracePrepare()!!)
    }

    fun doctorCreate() {
        if (Doctor().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Doctor().gameTracePrepare()!!)
    }

    fun attarCreate() {
        if (Attar().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Attar().gameTracePrepare()!!)
    }

    fun wreckerCreate(){
        if (Wrecker().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Wrecker().gameTracePrepare()!!)
    }

    fun jupiterCreate() {
        if (Jupiter().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Jupiter().gameTracePrepare()!!)
    }

    fun yakuzaCreate() {
        if (Yakuza().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(Yakuza().gameTracePrepare()!!)
    }

    /**
     * Can add up to two entries: the group's main trace, then its additional trace, each checked
     * for null on its own, so either may appear without the other.
     */
    fun mafiaCreate() {
        if (MafiaGroup().gameTracePrepare() != null)
            GameTrace.instance.nightGameTraces.add(MafiaGroup().gameTracePrepare()!!)
        if (MafiaGroup().additionalGameTracePrepare() != null)
            GameTrace.instance.nightGameTraces.add(MafiaGroup().additionalGameTracePrepare()!!)
    }

    fun castAwayCreate(){
        if(CastAway().gameTracePrepare()!=null)
            GameTrace.instance.nightGameTraces.add(CastAway().gameTracePrepare()!!)
    }

    fun thiefCreate(){
        if (Thief().gameTracePrepare()!=null){
            GameTrace.instance.nightGameTraces.add(Thief().gameTracePrepare()!!)
        }
    }

    /**
     * Removes the current round's VOTE_CANCEL and MAYOR_EXIT entries, the two actions createMayor
     * writes. It iterates the live list and breaks right after each removal, so iteration never
     * carries on over the changed list, then rescans until a pass removes nothing.
     */
    fun removeMayor() {
        var b = true
        var item: DayGameTrace
        while (b) {
            b = false
            for (i in GameTrace.instance.dayGameTraces) {
                if (i.dayCount == Status.instance.nightCount &&
                    (i.action == DayGameTrace.Action.VOTE_CANCEL
                    || i.action == DayGameTrace.Action.MAYOR_EXIT)
                ) {
                    item = i
                    GameTrace.instance.dayGameTraces.remove(item)
                    b = true
                    break
                }
            }
        }

    }


    @JvmStatic
    fun createMayor() {
        // Writes at most one entry: VOTE_CANCEL when the mayor cancelled the vote, else MAYOR_EXIT
        // when mayorSelected holds a user id, with -1 meaning no choice; when neither holds,
        // nothing is recorded.
        val c = Status.instance.nightCount
        if (Status.instance.isMayorCancelVote) {
            var from: PlayerUser
            val a = DayGameTrace.Action.VOTE_CANCEL
            var ex = DayGameTrace.Explain.NONE
            // The mayor is copied first and is replaced below when Saba has taken the mayor role.
            from = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.MAYOR))
            // Saba is checked before Vertigo: when Saba acts as mayor, Saba is recorded with
            // INS_MAYOR, while a mayor on Vertigo stays the actor and only the explain becomes
            // ON_VERTIGO.
            if (AllUsers.instance.isSabaTakeRole(RoleID.MAYOR)) {
                from = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.SABA))
                ex = DayGameTrace.Explain.INS_MAYOR
            } else if (AllUsers.instance.isOnVertigo(RoleID.MAYOR)) {
                ex = DayGameTrace.Explain.ON_VERTIGO
            }
            val dayTrace = DayGameTrace(c,from,a,ex)
            GameTrace.instance.dayGameTraces.add(dayTrace)
        } else if (Status.instance.mayorSelected != -1) {
            val to = setPlayer(AllUsers.instance
                .getPlayerByUserID(Status.instance.mayorSelected))
            val a = DayGameTrace.Action.MAYOR_EXIT
            var ex = DayGameTrace.Explain.NONE
            var from = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.MAYOR))
            if (AllUsers.instance.isSabaTakeRole(RoleID.MAYOR)) {
                from = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.SABA))
                ex = DayGameTrace.Explain.INS_MAYOR
            } else if (AllUsers.instance.isOnVertigo(RoleID.MAYOR)) {
                ex = DayGameTrace.Explain.ON_VERTIGO
            }
            val dayGameTrace = DayGameTrace(c, from,a,ex)
            // MAYOR_EXIT also names the player the mayor picked; it is set on toPlayer after
            // construction because the four-argument constructor takes no target.
            dayGameTrace.toPlayer = to
            GameTrace.instance.dayGameTraces.add(dayGameTrace)
        }

    }

    @JvmStatic
    fun createSelectedByCitizen(setPlayer: PlayerUser) {
        // Stores the passed player object itself, without the JSON copy the other day methods
        // make, so later changes to that object show up in this entry.
        val c = Status.instance.nightCount
        val ex = DayGameTrace.Explain.NONE
        val action = DayGameTrace.Action.CHOSE_BY_CITIZEN
        GameTrace.instance.dayGameTraces.add(DayGameTrace(c,setPlayer,action,ex))
    }

    @JvmStatic
    fun createCitizenChose(setPlayer: PlayerUser) {
        // Same as createSelectedByCitizen but with CHOSE_AS_CITIZEN, and the player is likewise
        // stored without copying.
        val c = Status.instance.nightCount
        val ex = DayGameTrace.Explain.NONE
        val action = DayGameTrace.Action.CHOSE_AS_CITIZEN
        GameTrace.instance.dayGameTraces.add(DayGameTrace(c,setPlayer,action,ex))
    }

    @JvmStatic
    fun createTerrorist(){
        // A terroristSelectedUserId of -1 means no target, and nothing is written; otherwise the
        // TERROR entry has the terrorist as actor and the selected player in toPlayer.
        if (Status.instance.terroristSelectedUserId != -1) {
            val c = Status.instance.nightCount
            val action = DayGameTrace.Action.TERROR
            val to = setPlayer(AllUsers.instance
                .getPlayerByUserID(Status.instance.terroristSelectedUserId))
            val from = setPlayer(AllUsers.instance
                .getPlayerByRoleId(RoleID.TERRORIST))
            val gameTrace = DayGameTrace(c,from,action,DayGameTrace.Explain.NONE)
            gameTrace.toPlayer = to
            GameTrace.instance.dayGameTraces.add(gameTrace)
        }
    }

    fun createCitizenKane(){
        // Same null-checked pattern, but the newly prepared trace is held in a local before the !!
        // append.
        if (CitizenKane().gameTracePrepare() != null){
            val gameTrace = CitizenKane().gameTracePrepare()
            GameTrace.instance.nightGameTraces.add(gameTrace!!)
        }
    }


    @JvmStatic
    fun createInterrogationAcceptOrNot(explain: DayGameTrace.Explain) {
        // INTERROGATE_REQUEST entry with the interrogator as actor; whether the request was
        // accepted is carried only by the caller's explain.
        val action = DayGameTrace.Action.INTERROGATE_REQUEST
        val from = setPlayer(AllUsers.instance.getPlayerByRoleId(RoleID.INTERROGATOR))
        val c = Status.instance.nightCount
        val gameTrace = DayGameTrace(c,from,action,explain)
        GameTrace.instance.dayGameTraces.add(gameTrace)
    }

    @JvmStatic
    fun createInterrogationVote(playerUser: PlayerUser) {
        val action = DayGameTrace.Action.INTERROGATE_VOTE
        val p = setPlayer(playerUser)
        // The count is read from the live player's secondVote, the same field createSecondVote
        // records; removeInterrogationVote clears these entries for the round.
        val vote = playerUser.secondVote
        val c = Status.instance.nightCount
        val gameTrace = DayGameTrace(c,p,action,DayGameTrace.Explain.NONE,vote)
        GameTrace.instance.dayGameTraces.add(gameTrace)
    }

    fun createSendOut(player: PlayerUser,isDay: Boolean){
        // SEND_OUT for a copy of the player, in the day or night list according to isDay; as with
        // silencing, the night entry gets a new empty PlayerUser as its target.
        val c = Status.instance.nightCount

        if (isDay){
            val a = DayGameTrace.Action.SEND_OUT
            val ex = DayGameTrace.Explain.NONE

            GameTrace.instance.dayGameTraces.add(DayGameTrace(c,setPlayer(player),a,ex))
        } else {
            val a = NightGameTrace.Action.SEND_OUT
            val ex = NightGameTrace.Explain.NONE

            GameTrace.instance.nightGameTraces.add(
                NightGameTrace(c,setPlayer(player), PlayerUser(),a,ex))
        }
    }
}
