package com.weltenia.mafia.util

// Game rules text shown to the user; the mayor role name comes from the shared constants.
val GameRules =
    "مافیا بازی یک نوع  دیگر از بازی مافیا و شهروند است که در ادامه به توضیح آن می پردازیم \n" +
        "بازی در حالت استاندارد به صورت 12 نفره انجام می‌شود اما در مافیابازی، بازی را با هر تعداد (4 نفر و بیشتر) می‌توانید انجام دهید فقط دقت داشته باشید که نقش‌های مافیایی حتما باید کمتر از نقش‌های شهروندی باشد در این بازی نقش‌ها به دو دسته کلی مافیا و شهروند تقسیم می‌شوند و هدف نهایی بازی در پیدا کردن مافیا و بیرون کردن آن‌ها از شهر است و پایان بازی منوط به حذف تمام مافیاها از شهر (برد گروه شهروندی) و یا برابری تعداد شهروندان با مافیا هاست (برد گروه مافیایی) در این برنامه باید مراحل زیر را دنبال کنید \n" +
        "1- نفرات حاضر در بازی را انتخاب کنید ذکر این نکته حائز اهمیت است که در ابتدای نصب برنامه شما باید نفرات خود را به برنامه اضافه کنید و سپس آن‌ها را با انتخاب در بازی شرکت دهید این لیست قابلیت حذف، اضافه و ویرایش دارد \n" +
        "2- نقش‌هایی را که می‌خواهید به بازیکنان اختصاص دهید از بین نقش‌های موجود انتخاب کنید \n" +
        "3- مرحله بعد مرحله شروع بازی است اما قبل از آن نقش‌ها باید به بازیکنان اختصاص یابد این کار هم به صورت دستی و هم به صورت خودکار در برنامه قابل انجام است \n" +
        "4- پس از آن بازیکنان نقش‌های خود را می‌بینند و از نقش خود آگاهی دارند. \n" +
        "تا اینجای بازی هر کس فقط نقش خود را می‌داند و از نقش دیگران بی اطلاع است \n" +
        "5- پس از آن گرداننده بازی با اعلام برنامه بازیکنان را به شب می‌برد. در این شب باید مافیاها بیدار شوند و یکدیگر را شناسایی کنند نقش‌های مافیایی یک به یک با اعلام گرداننده خود را به بقیه اعضای مافیا معرفی می‌کنند پس از انجام این کار با اعلام گرداننده مافیاها به خواب می‌روند و با اعلام نقش ها توسط گرداننده هر شخص با چشمان بسته به گرداننده اعلام می‌کند که از نقش خود اطلاع دارد \n" +
        "6- با انجام مرحله 5 شب معارفه به پایان می‌رسد و وارد روز اول بازی می‌شویم در روزها بازیکنان به ترتیبی که در برنامه مشخص شده است شروع به صحبت کردن می‌کنند و در ابتدای صحبت می‌توانند فرد چالش گیرنده خود را مشخص کنند بدیهی است در میان صحبت بازیکن نمیتواند به کسی چالش بدهد ذکر این نکته نیز ضروری است که هنگام صحبت بازیکنان هیچ شخصی اجازه صحبت کردن ندارد و فقط با لایک و دیسلایک می‌تواند حرف بازیکن را تایید یا رد کند (هر بازیکن در هر روز فقط می‌تواند یکبار چالش بگیرد) \n" +
        "7- پس از پایان صحبت‌ها نوبت به رای گیری دور اول میرسد. در رای گیری دور اول اگر تعدا رای ها برای خروج بازیکن به حد نصاب (نصف تعداد بازیکنان +1) برسد بازیکن وارد دفاع می‌شود و باید از خود دفاع کند. در رای گیری دور اول هر بازیکن میتواند به همه بازیکنان یا به هیچ کدام رای دهد \n" +
        "8- بازیکنانی که در دفاعیه حضور دارند باید از خود دفاع کنند و پس از پایان دفاعیه وارد رای گیری دور دوم می‌شویم (در دفاعیه هیچ بازیکنی به جز افراد متهم حق صحبت ندارند و تایید و یا عدم تایید غیر مجاز است) \n" +
        "9- در رای گیری دور دوم اگر تعداد بازیکنان متهم بیش از یک نفر باشد هر کس بیشترین تعداد رای را داشته باشد از بازی بیرون می‌رود بدیهی است که اگر تعداد رای ها برای بازیکنان برابر باشد یکی از بازیکنان باید به قید قرعه از بازی بیرون برود اما اگر تنها یک نفر در دفاعیه باشد تعداد رای برای خروج بازیکن باید برابر نصف تعداد افرادی باشد که حق رای دارند (برای رای گیری دور دوم با تعداد بیش از یک نفر رای گیری با چشمان بسته انجام میشود و " + MAYOR + " تنها در این حالت می‌تواند کار خود را انجام دهد البته به شرطی خود در دفاع نباشد) \n" +
        "10- پس از مشخص شدن نفر اخراجی از بازی، بازیکن می‌تواند از بین کارت های حرکت آخر یک کارت را انتخاب کند و آخرین وصیت و عملکرد خود را در بازی به انجام برساند. هر کارت حرکت آخر پس از انتخاب از بازی حذف می‌شود و دیگران حق انتخاب آن کارت را ندارند \n" +
        "11- پس از پایان روز بازیکنان وارد شب می‌شوند و به خواب میروند و بر اساس نقش خود و با اعلام گرداننده وظیفه خود را انجام می‌دهند\n" +
        "وظیفه هر نقش را می‌توانید در قسمت شرح نقش ها مطالعه کنید \n" +
        "12- این مراحل به صورت روزها و شب‌های متوالی انجام می‌شود و با حذف بازیکنان از بازی تا مشحص شدن تیم برنده ادامه می یابد موارد قابل ذکر:\n\n" +
        "• بازیکنانی که سکوت دارند حق صحبت کردن در روز را ندارند و اگر برای خروج در همان روز حداکثر آرا را دریافت کرده باشند در دفاعیه نیز قادر به صحبت کردن نیستند و همچنین اگر کارت های حرکت آخر مانند هوش و ذکاوت و یا دورغ سیزده را داشته باشند قادر به استفاده از آن نیستند "

/**
 * Each top-level val here is read-only and compiles to a static getter on the file class
 * ExplainsKt. Callers share one value per name and cannot reassign it. A name with a BeautifulMind
 * suffix is its own separate entry and does not read the entry with the matching prefix.
 */
val doctorLectorExplain = ""
val godFatherExplain = ""
val charlatanExplain = ""
val psychologistExplain = ""
val intelligenceExplain = ""
val finalShotExplain = ""
val insomniaExplain = ""
val vertigoExplain = ""
val greenMileExplain = ""
val redCarpetExplain = ""
val cleverExplain = ""
val hackerExplain = ""
val sabaExplain = ""
val reporterExplain = ""
val salvationAngelExplain = ""
val thiefExplain = ""
val negotiatorExplain = ""
val poisonMakerExplain = ""
val loverExplain = ""
val thirteenLieExplain = ""
val masonExplain = ""
val exhumationExplain = ""
val godFatherPresentExplain = ""
val censusExplain = ""
val sleepWalkerExplain = ""
val bodyguardExplain = ""
val secondChanceExplain = ""
val gunmanExplain = ""
val guardExplain = ""
val investigatorExplain = ""
val natoExplain = ""
val felonExplain = ""
val killerExplain = ""
val coronaExplain = ""
val jokerExplain = ""
val matadorExplain = ""
val terroristExplain = ""
val spyExplain = ""
val specialDetectiveExplain = ""
val guardianExplain = ""
val commandoExplain = ""
val goodByeExplain = ""
val dareOrTruthExplain = ""
val cardExchangeExplain = ""
val sacrificeExplain = ""
val faceOffExplain = ""
val silenceOfTheLambsExplain = ""
val showIdentityExplain = ""
val handCuffExplain = ""
val nostradamusExplain = ""
val constantineExplain = ""
val citizenKaneExplain = ""
val nostradamusBeautifulMindExplain = ""
val fraudExplain = ""
val heroExplain = ""
val interrogatorExplain = ""
val researcherExplain = ""
val luckExplain = ""
val wreckerExplain = ""
val jupiterExplain = ""
val yakuzaExplain = ""
val jackSparrowExplain = ""
val jackSparrowBeautifulMindExplain = ""
val bomberExplain = ""
val zodiacExplain = ""
val protectorExplain = ""
val oceanExplain = ""
val illusionistExplain = ""
val cowboyExplain = ""
val commanderExplain = ""
val priestExplain = ""
val natashaExplain = ""
val sherlockHolmesExplain = ""
val snowmanExplain = ""
val russianRouletteExplain = ""
val sherlockHolmesBeautifulMindExplain = ""
val blackNightExplain = ""
val nightLikeDayExplain = ""
val badChanceExplain = ""
val lastVenomExplain = ""
val suicideBomberExplain = ""
val tylerExplain = ""
val sniperExplain = ""
val strongmanExplain = ""
val smithExplain = ""
val spiderExplain = ""
val jigsawExplain = ""
val voodooExplain = ""
val saintExplain = ""
val attarExplain = ""
val pabloExplain = ""
val castAwayExplain = ""
val citizenExplain = ""
val detectiveExplain = ""
val dieHardExplain = ""
val doctorExplain = ""
val mafiaExplain = ""
val mayorExplain = ""
val professionalExplain = ""
val salesManExplain = ""
@JvmName("lastVenomExplainOf") fun getLastVenomExplain() = lastVenomExplain
@JvmName("nightLikeDayExplainOf") fun getNightLikeDayExplain() = nightLikeDayExplain
