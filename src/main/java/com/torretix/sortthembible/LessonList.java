/*
 * Builds the Bible sorting lessons in memory and hands them out by zero-based index or one-based
 * number. The constructor fills one ArrayList with 49 Lesson objects in a set sequence. For each
 * lesson it picks the Lesson constructor that matches how many of reference, image and hint that
 * lesson needs. No method here adds or removes a lesson afterwards. Callers read the list through
 * count, lessonAt, hasIndex, positionOf and lessonByNumber, which differ in whether they count
 * from 0 or 1 and in how they treat an out-of-range value.
 */
package com.torretix.sortthembible;

import java.util.ArrayList;

class LessonList {
    /**
     * The order of this list is the lesson numbering: index i holds lesson number i + 1, which
     * positionOf and lessonByNumber both rely on.
     */
    private ArrayList<Lesson> lessons;

    /**
     * Each block declares a local item array and adds one Lesson. Items are stored exactly as
     * typed, with leading and trailing spaces, because Lesson neither trims nor copies the array.
     */
    public LessonList() {
        // The list starts empty and grows by one per add call, so where a block sits in this
        // constructor fixes that lesson's index.
        lessons = new ArrayList<Lesson>();

        // Lesson 1
        String items[] = {
                "Light", " Sky ", "Dry Land, Seas, Plants", "Sun, Moon, Stars", "Fish and Birds",
                " Man and Beasts ", " Rest "
        };
        // Four-argument form: "creation.png" ends in g with no space, so hasImage is true, while
        // the note defaults to "" and hasNote is false; seven items.
        lessons.add(
                new Lesson(
                        "Order of Creation", items, "Genesis 1. Then God said, \"Let there be...",
                        "creation.png"));

        // Lesson 2
        String[] items2 = {" Matthew ", " Mark ", " Luke ", " John "};
        // The three-argument form sets image and note to "", so neither hasImage nor hasNote
        // holds; four items.
        lessons.add(new Lesson("The Four Gospels", items2, "The Gospels about Jesus"));

        // Lesson 3
        String[] items3 = {" Pishon ", " Gihon ", " Tigris/Hiddekel ", " Euphrates "};
        // Four items; the third joins two river names with a slash and still counts as one item.
        lessons.add(new Lesson("The Four Rivers in Eden", items3, "Genesis 2:10-14"));

        // Lesson 4
        String[] items4 = {" Shem ", " Ham ", " Japheth "};
        // "sons_of_noah.png" passes the image filter; three items and no note.
        lessons.add(new Lesson("Noah's Sons", items4, "Genesis 5:32", "sons_of_noah.png"));

        // Lesson 5
        String[] items5 = {
                " Reuben ", " Simeon ", " Levi ", " Judah ", " Dan ", " Naphtali ", " Gad ",
                " Asher ", " Issachar ", " Zebulun ", " Dinah ", " Joseph ", " Benjamin "
        };

        // Passing "" as the image together with a hint gives a note without a picture. The empty
        // name fails the ends-in-g test, so hasImage is false and hasNote is true. Thirteen items,
        // ordered by age according to the reference text.
        lessons.add(
                new Lesson(
                        "Children of Jacob",
                        items5,
                        "Oldest to Yougest. Genesis 29-30",
                        "",
                        "Did you know that Joseph the 'dreamer' had a sister?"));

        // Lesson 6
        String[] items6 = {" God of Abraham ", " God of Isaac ", " God of Jacob "};

        // Three items, with no image and no note.
        lessons.add(new Lesson("God of our fathers", items6, "I am the God of ... Exodus 3."));

        // Lesson 7
        String[] items7 = {
                " Blood ", " Frogs ", " Lice ", " Flies ", " Cattle Die", " Boils ", " Hail ",
                " Locusts ", " Darkness ", " Death of Firstborn"
        };

        // Full five-argument form with ten items, an image and a note, so hasImage and hasNote are
        // both true.
        lessons.add(
                new Lesson(
                        "Ten Plagues",
                        items7,
                        "The Ten Plagues on Egypt. Exodus 7-11",
                        "ten_plagues.png",
                        "Ouch! How did Pharaoh feel all that?"));

        // Lesson 8
        String[] items8 = {
                " No other gods", " No Idols ", " Don't misuse God's name", " Keep the Sabbath holy",
                " Honour father & mother", " Don't kill", " No adultery", " Don't steal",
                " Don't lie", " Don't covet"
        };

        // Ten items with the image "ten_commandments.png"; the reference asks for first to last,
        // and the note is "".
        lessons.add(
                new Lesson(
                        "Ten Commandments",
                        items8,
                        "First to Last. Exodus 20",
                        "ten_commandments.png"));

        // Lesson 9
        String[] items9 = {
                "Tied his hair with new bowstrings",
                "Tied his hair with new ropes ",
                " Wove his 7 locks of hair ",
                " Cut his hair ",
        };

        // The array initializer above ends with a trailing comma, which Java allows, so it still
        // holds exactly four items. The question is carried in the reference field.
        lessons.add(
                new Lesson(
                        "Samson & Delilah",
                        items9,
                        "Delilah made several attempts to make Samson lose his great strength. What were they?"));

        // Lesson 10
        String[] items10 = {
                " Amnon ", " Daniel/Chileab ", " Absalom ", " Adonijah ", " Shephatiah ", " Ithream "
        };

        // Six items; the reference is two literals joined into one string with +.
        lessons.add(
                new Lesson(
                        "David's Hebron born sons",
                        items10,
                        "1Chronicles 3:1. " + "Now these were the sons of David who were born to him in Hebron:"
                ));

        // Lesson 11
        String[] items11 = {" Saul ", " David ", " Solomon ", " Rehoboam "};

        // An empty reference is allowed: getReference returns "" here. With no image or note, this
        // lesson carries only a title and four items.
        lessons.add(new Lesson("Kings of 'United Israel'", items11, ""));

        // Lesson 12
        String[] items12 = {
                " If My People ", " Which Are Called By My Name ", " Shall Humble Themselves ",
                " And Pray ", " And Seek My Face ", "And turn from their wicked ways",
                " Then Will I Hear From Heaven ", " And Will Forgive Their Sin ",
                " And Will Heal Their Land. "
        };

        // Here the title holds the verse name and the reference holds the instruction; the nine
        // phrase items together make up the verse.
        lessons.add(new Lesson("2 Chronicles 7:14", items12, "Assemble the verse"));

        // Lesson 13
        String[] items13 = {
                " Oxen And Donkeys Raided ", " Sheep Burned ", " Camels  Raided ",
                " All Children Killed ", " Job Gets Painful Boils "
        };

        // Five items; the reference is joined from several literals into one sentence.
        lessons.add(
                new Lesson(
                        "Satan's Attack on Job",
                        items13,
                        "Job 1-2. " +
                                "In spite of losing" + " animals, servants, children and his health," + " Job did not sin by blaming God"));

        // Lesson 14
        String[] items14 = {
                " The Lord Is My Shepherd ", " I Shall Not Want ", " He Makes Me To Lie Down ",
                " In Green Pastures ", " He Leads Me ", "Beside The Still Waters ",
                " He Restores My Soul ", " He Leads Me In The Paths ", " Of Righteousness "
        };

        // Nine phrase items and a short reference; no image or note.
        lessons.add(new Lesson("The Famous Psalm I", items14, "Psalm 23a"));

        // Lesson 15
        String[] items15 = {
                " A Proud Look ", " A Lying Tongue ", "Hands that shed innocent blood",
                "A heart that plots evil", "Feet that quickly ruch to evil ", "A false witness... ",
                " One who sows discord... "
        };

        // The title names six things, yet seven items are listed, matching the second line of the
        // reference that speaks of seven.
        lessons.add(
                new Lesson(
                        "Six Things the LORD Hates",
                        items15,
                        "Proverbs 6:16-19"
                                + " These six things the LORD hates,"
                                + " Yes, seven are an abomination to Him."));

        // Lesson 16
        String[] items16 = {
                " Ants: weak, but reserve food", " Rock badgers ", "Locusts: they move in formation",
                "Spider/Lizard"
        };

        // Four items, two of which add an explanation after a colon inside the same string.
        lessons.add(
                new Lesson(
                        "Little but Clever",
                        items16,
                        "Pro 30:24. There are four things which are little on the earth,"
                                + " But they are exceedingly wise"));

        // Lesson 17
        String[] items17 = {" Hananiah ", " Mishael ", " Azariah "};
        // Three items; the reference poses the question the player answers.
        lessons.add(new Lesson("Daniel's Friends", items17, "Shadrach, Meshach & Abednego. What were their original names?"));

        // Lesson 18
        String[] items18 = {" Gold ", " Silver ", " Brass ", " Iron ", " Iron and Clay "};

        // Five items, image "great_statue.png" and a note, so both hasImage and hasNote are true.
        lessons.add(
                new Lesson(
                        "Nebuchadnezzar's Dream",
                        items18,
                        "Elements of the great Statue" + " - Daniel 2",
                        "great_statue.png",
                        "The World's future foretold!"));

        // Lesson 19
        String[] items19 = {" MENE, MENE ", " TEKEL ", " UPHARSIN "};
        // "mene_mene_tekel.jpg" ends in g, so a jpg name is kept just as a png would be. With an
        // empty reference, this lesson has a title, three items, an image and a note.
        lessons.add(
                new Lesson(
                        "The Writing on the Wall", items19, "", "mene_mene_tekel.jpg",
                        "Was this harder than Calculus to interpret?"));

        // Lesson 20
        String[] items20 =
                {" Lion ", " Bear ", " Leopard ", " Horrible Beast "};

        // Four items, no image, and the same note text as the statue lesson.
        lessons.add(new Lesson("Daniel's Vision", items20, "Daniel 7 - Four great beasts from the sea. They looked like ...", "", "The World's future foretold!"));

        // Lesson 21
        String[] items21 =
                {" Sons & Daughters Shall Prophesy", " Old Men shall dream Dreams",
                        " Young Men shall see Visions"};

        // Three items; the image is "" and the note is set.
        lessons.add(
                new Lesson("Promise of the Spirit", items21, "Joel 2:28 I will pour out my spirit upon all flesh; and ...", "", "Has God left us alone?"));

        // Lesson 22
        String[] items22 = {
                " Poor in spirit ", " Those who mourn ", " Meek ", " Who seek righteousness ",
                " Merciful ", " Pure in heart ", " Peacemakers ", "Persecuted for doing right"
        };

        // Eight items, three-argument form.
        lessons.add(
                new Lesson(
                        "The Beatitudes", items22, "Matthew 5. Blessed are the..."));

        // Lesson 23
        String[] items23 = {
                " Our Father ", " Which Art In Heaven ", " Hallowed Be Thy Name ",
                " Thy Kingdom Come ", " Thy Will Be Done In Earth ", " As It Is In Heaven ",
                " Give Us This Day ", " Our Daily Bread ", " And Forgive Us Our Debts ",
                " As We Forgive Our Debtors ", " And Lead Us ", " Not Into Temptation ",
                " But Deliver Us From Evil ", " For Thine Is The Kingdom ", " And The Power ",
                " And The Glory ", " For Ever. Amen. "
        };

        // Seventeen phrase items with no image, plus a note.
        lessons.add(
                new Lesson("The Lord's Prayer", items23, "Word for word - Matthew 6", "", "When did you last pray?"));

        // Lesson 24
        String[] items24 =
                {" The Wayside ", " Stony Places ", " Thorns ", " Good Ground "};

        // Four items and the image "sower_scan.png"; the note defaults to "".
        lessons.add(new Lesson("The Sower went to sow", items24, "Some seed fell on... - Matthew 13", "sower_scan.png"));

        // Lesson 25
        String[] items25 = {
                " For God ", " So Loved The World ", " That He Gave ",
                " His Only Begotten Son ", " That Whoever ", " Believes In Him ",
                " Should Not Perish ", " But Have ", " Everlasting Life "
        };

        // Reference and image are both "", so only the title, nine phrase items and the note carry
        // content.
        lessons.add(
                new Lesson(
                        "John 3:16",
                        items25,
                        "",
                        "",
                        "What's the most famous verse in John?"));

        // Lesson 26
        String[] items26 =
                {" A Priest ", " A Levite ", " A Samaritan "};

        // The reference is assembled from many pieces. The note keeps its trailing space because
        // Lesson stores it as given; since it is not empty, hasNote is true.
        lessons.add(
                new Lesson(
                        "The Good Sam",
                        items26,
                        "Luke 10. "
                                + "A man was going to Jericho." + " Robbers attacked him," + " and beat him up," + " leaving him half dead." + " By chance some lone travellers saw this man."
                                + " Who were they?",
                        "good_sam.png", "Who is my neighbour? "));

        // Lesson 27
        String[] items27 = {" The Way ", " The Truth ", " The Life "};

        // Three items; the reference is built from three literals with blanks for the answers.
        lessons.add(new Lesson("Jesus Is", items27,
                "John 14:6: Jesus answered, I am ... and ... and "
                        + "..." + ". No one comes to the Father except through me."));

        // Lesson 28
        String[] items28 =
                {" Lost Sheep ", " Lost Coin ", " Lost Son "};

        // Three items, image "the_lost.png" and a note.
        lessons.add(
                new Lesson(
                        "The Parables of the Lost",
                        items28,
                        "Luke 15." + " There's joy in heaven over one sinner who repents", "the_lost.png", "Seeking the lost."));

        // Lesson 29
        String[] items29 =
                {" The Father ", " The Son ", " The Holy Spirit "};

        // Three items; the reference ends where the answer starts.
        lessons.add(
                new Lesson(
                        "The Great Commission",
                        items29,
                        "Matt. 28:19: " + "Go therefore and make disciples of all the nations," + " baptizing them in the name of..."));

        // Lesson 30
        String[] items30 = {
                " Jerusalem ", " All Judea ", " Samaria ", " Uttermost Parts Of The Earth. "
        };

        // Four items, three-argument form.
        lessons.add(
                new Lesson(
                        "Acts 1:8", items30, "You will be witnesses for me in..."));

        // Lesson 31
        String[] items31 = {
                " And We Know That ", " All Things Work Together ", " For Good ",
                " To Them That Love God ", " To Them Who Are The Called ",
                " According To His Purpose "
        };

        // Six items, no image, one note.
        lessons.add(
                new Lesson(
                        "All Things Work Together", items31, "Romans 8:28", "", "Do you love God?"));

        // Lesson 32
        String[] items32 = {
                " Word Of Wisdom ", " Word Of Knowledge ", " Faith ", " Gifts Of Healings ",
                " Working Of Miracles ", " Prophecy ", " Discerning Of Spirits ",
                " Different Kinds Of Tongues ", " Interpretation Of Tongues "
        };

        // Nine items; the reference is concatenated from many fragments, and the note is set while
        // the image is "".
        lessons.add(
                new Lesson(
                        "Spiritual Gifts",
                        items32,
                        "1 Corinthians 12."
                                + " There are differences of ministries, but the same Lord."
                                + " but it" + " is the same God who works all in all."
                                + " for to one is given ..." + " through the Spirit,"
                                + " to another the ..",
                        "",
                        "What's your spiritual gift?"));

        // Lesson 33
        String[] items33 = {
                " Patient ", " Kind ", " Does Not Envy ", " Doesn't Brag ", " Is Not Proud ",
                " Does Not Behave Rudely ", " Does Not Seek Its Own ", " Is Not Provoked ",
                " Thinks No Evil ", " Does Not Rejoice In Iniquity ", " Rejoices In The Truth ",
                " Bears All Things ", " Believes All Things ", " Hopes All Things ",
                " Endures All Things ", " Never Fails "
        };

        // Sixteen items, the longest item list in this set.
        lessons.add(
                new Lesson(
                        "Characteristics of Love",
                        items33,
                        "1 Corinthians 13. "
                                + "If I don't have love I am nothing. Love is ..."));

        // Lesson 34
        String[] items34 = {
                " Love ", " Joy ", " Peace ", " Longsuffering ", " Gentleness ", " Goodness ",
                " Faith ", " Meekness ", " Temperance "
        };

        // Nine items with the image "fruit_of_the_spirit.png" and a note.
        lessons.add(
                new Lesson(
                        "The Fruit Of the Spirit",
                        items34,
                        "Galatians 5:22-23 " + "But the fruit of the Spirit is...",
                        "fruit_of_the_spirit.png", "Fruits! Fruits! Fruits!"));

        // Lesson 35
        String[] items35 =
                {" True ", " Honest ", " Just ", " Pure ", " Lovely ", " Of Good Report "};

        // Six items; the "..." in the reference marks where the items go. No image, and a note.
        lessons.add(
                new Lesson(
                        "Things to think about",
                        items35,
                        "Philippians 4:8. "
                                + "Finally, brethren, whatever things are ..., ..., if "
                                + "there is any virtue and if there is anything "
                                + "praiseworthy; meditate on these things.",
                        "",
                        "What do you like to think about?"));

        // Lesson 36
        String[] items36 =
                {" Doctrine ", " Reproof ", " Correction ", " Instruction In Righteousness "};

        // Four items; the reference is joined from three literals.
        lessons.add(
                new Lesson(
                        "Purpose of Scripture",
                        items36,
                        "2Tim 3:16 " + "All scripture is given by inspiration of " + "God, and is profitable for..."));

        // Lesson 37
        String[] items37 =
                {" Faith ", " Virtue/Goodness ", " Knowledge ", " Self-control ",
                        " Perseverance ", " Godliness ", " Brotherly kindness ", " Love "};

        // Eight items in the order given by the reference passage.
        lessons.add(
                new Lesson(
                        "Growing in Faith",
                        items37,
                        "2 Peter 1:5-7. " + "Add to your ... ...; and to ... add ...;"));

        // Lesson 38
        String[] items38 =
                {" Isaiah ", " Jeremiah ", " Lamentations ", " Ezekiel ", " Daniel ", " Hosea ",
                        " Joel ", " Amos ", " Obadiah ", " Jonah ", " Micah ", " Nahum ",
                        " Habakkuk ", " Zephaniah ", " Haggai ", " Zechariah ", " Malachi ",
                        " Revelation "};

        // Eighteen entries; the last is a New Testament book, which is why the reference mentions
        // both testaments.
        lessons.add(
                new Lesson(
                        "Books of Prophecy",
                        items38,
                        "Prophetic books in the Old & New Testaments"));

        // Lesson 39
        String[] items39 =
                {" Romans ", " 1 & 2 Corinthians ", " Galatians ", " Ephesians ", " Philippians ",
                        " Colossians ", " 1 & 2 Thessalonians ", " 1 & 2 Timothy ", " Titus ",
                        " Philemon ", " Hebrews "};

        // Eleven entries, three of which pair two letters into one item.
        lessons.add(new Lesson("Letters by Paul", items39, "Books written by Paul the Apostle"));

        // Lesson 40
        String[] items40 =
                {" Ephesus ", " Smyrna ", " Pergamos ", " Thyatira ", " Sardis ", " Philadelphia ",
                        " Laodicea "};

        // Seven items, three-argument form.
        lessons.add(
                new Lesson(
                        "7 Churches in Asia",
                        items40,
                        "Revelation 1-3." + " The seven churches which are in Asia:"));

        // Lesson 41
        String[] items41 =
                {" Lion ", " Calf ", " Creature With A Human Face ", " Flying Eagle "};

        // Four items; the reference is a long description built from four pieces.
        lessons.add(
                new Lesson(
                        "The 4 Living Creatures",
                        items41,
                        "Revelation 4:6"
                                + " Before the throne there was a sea of glass, like crystal. "
                                + "And in the midst of the throne, and around the throne,"
                                + " were four living creatures full of eyes in front and in back."));

        // Lesson 42
        String[] items42 =
                {" White horse ", " Red horse ", " Black horse ", " Pale horse "};

        // Four items, image "rider_on_horse.png" and a note.
        lessons.add(new Lesson("The Horses in the 7 Seals", items42, "Revelation 6", "rider_on_horse.png", "What colour has a horse?"));

        // Lesson 43
        String[] items43 = {
                " Terrible & Painful Sores ", " Seas turn into Blood ",
                "Rivers & Springs turn into Blood", " Sun Scorches People ",
                "Darkness on the Beast's Kingdom", " Euphrates River Dries Up ",
                "Hail, Lightning,Great Earthquake"
        };

        // Seven items; the reference contains escaped double quotes that become literal quote
        // marks in the text.
        lessons.add(
                new Lesson(
                        "7 Plagues of God's Wrath",
                        items43,
                        "Revelation 16. "
                                + "Then I heard a loud voice from the temple saying to the seven angels, \"Go and pour out the bowls of the wrath of God on the earth.\"",
                        "",
                        "Ow! How will the wicked face that?"));

        // Lesson 44
        String[] items44 = {
                " God shall wipe away our tears ", " There shall be no more Death ",
                " No Sorrow ", " No Crying ", " No More Pain "
        };

        // Five items, no image, one note.
        lessons.add(
                new Lesson(
                        "When All Is New",
                        items44,
                        "Revelation 21:4",
                        "",
                        "Will troubles ever end?"));

        // Lesson 45
        String[] items45 = {
                " Genesis ", " Exodus ", " Leviticus ", " Numbers ", " Deuteronomy ", " Joshua ",
                " Judges ", " Ruth ", " 1 & 2 Samuel ", " 1 & 2 Kings ", " 1 & 2 Chronicles ",
                " Ezra ", " Nehemiah ", " Esther ", " Job ", " Psalms ", " Proverbs ",
                " Ecclesiastes ", " Song Of Solomon "
        };

        // The title counts books while the array counts entries. There are 19 entries, and three
        // of them pair 1 & 2 books (Samuel, Kings, Chronicles), so 16 + 3 × 2 = 22 books.
        lessons.add(new Lesson("The First 22 Books", items45, "The first twenty two books in the Bible"));

        // Lesson 46
        String[] items46 = {
                " James ", " 1 & 2 Peter ", " 1, 2 & 3 John ", " Jude ", " Revelation "
        };

        // Counted the same way: five entries, where 1 & 2 Peter stands for two books and 1, 2 & 3
        // John for three, so 1 + 2 + 3 + 1 + 1 = 8 books.
        lessons.add(new Lesson("The Last 8 Books", items46, "The last eight books in the Bible"));

        // Lesson 47
        String[] items47 = {
                " Eliab ", " Abinadab ", "  Shammah ", " Nethanel ", " Raddai ", " Ozem ",
                " David "
        };

        // Seven items; the third has two leading spaces, which are stored as typed.
        lessons.add(
                new Lesson(
                        "Sons of Jesse",
                        items47,
                        "1Chr 2:13 " + "Jesse had seven sons." + " In order of age they were:"));

        // Lesson 48
        String[] items48 = {
                " Nisan Or Abib ", " Iyyar Or Ziv ", " Sivan ", " Tammuz ", " Av ", " Elul ",
                " Tishri Or Ethanim ", " Cheshvan Or Bul ", " Kislev ", " Tevet ", " Shevat ",
                " Adar "
        };

        // Twelve items; the reference lists passages as plain text.
        lessons.add(
                new Lesson(
                        "Hebrew Months",
                        items48,
                        "Babylonian or Jewish names of months. "
                                + "Neh 2:1, Exo 13:4; 1Kin 6:1; Est 8:9; Neh 6:15; "
                                + "1Kin 8:2; 1Kin 6:38; Zec 7:1; Est 2:16; Zec 1:7; "
                                + "Est 3:7"));

        // Lesson 49
        String[] items49 = {
                "Great and strong Wind", " Earthquake ", " Fire ", " A still small voice "
        };

        // Four items; the underscores in the reference are blanks that the items fill.
        lessons.add(new Lesson("God Manifests to Elijah", items49, "But the LORD was not in the __; and after the ___"
                + " an ___, but the LORD was not in the __; and after "
                + "the __ a __, but the LORD was not in the __; and "
                + "after the ___ a ___... Suddenly a voice came to him,"
                + " and said, \"What are you doing here, Elijah?\""));


    }

    /**
     * Returns 49 with the list as built, so valid indexes run from 0 to 48 and lesson numbers from
     * 1 to 49.
     */
    int count() {
        return lessons.size();
    }

    // Find numeric position in lesson list
    int positionOf(Lesson lesson) {
        // indexOf matches by equals, which Lesson does not override, so only the same instance is
        // found. The first lesson gives 1 and the last gives 49. A lesson not in the list makes
        // indexOf return -1, so the result is 0.
        return 1 + lessons.indexOf(lesson);
    }

    /**
     * Clamps only the upper end: with 49 lessons, index 60 becomes 48 and returns the last lesson.
     * A negative index is passed through, and ArrayList.get throws IndexOutOfBoundsException.
     */
    public Lesson lessonAt(int index) {
        return lessons.get(Math.min(index, lessons.size() - 1));
    }

    boolean hasIndex(int index) {
        // Only the upper bound is compared: 48 gives true and 49 gives false, and a negative index
        // also yields true.
        return lessons.size() > index;
    }

    Lesson lessonByNumber(int place) { // starts at 1
        // There is no clamping here: number 1 maps to index 0, while 0 or 50 make ArrayList.get
        // throw IndexOutOfBoundsException.
        return lessons.get(place - 1);
    }
}
