/*
 * Groups a hero's display texts, media paths, numeric stats stored in paired Base and Level
 * floats, five Skill records and text ratings in public fields with no accessors. Numbers default
 * to 0 and Strings to null.
 */
package com.duowan.webapp.logic.model;

public class HeroDetail
{
    public String name;
    public String displayName; // 显示名

    public String id;

    public String title;

    public String splashPath; // 提示窗口大图

    public String iconPath; // 头像

    public String portraitPath;

    public String danceVideoPath;

    public String selectSoundPath;

    public String description; // 英雄描述

    public String tips;

    public String opponentTips;

    public String quote;

    public String quoteAuthor;

    public float attackBase;

    public float attackLevel;

    public float healthBase;

    public float healthLevel;

    public float healthRegenBase;

    public float healthRegenLevel;

    public float manaBase;

    public float manaLevel;

    public float manaRegenBase;

    public float manaRegenLevel;

    public float criticalChanceBase;

    public float criticalChanceLevel;

    public float armorBase;

    public float armorLevel;

    public float magicResistBase;

    public float magicResistLevel;

    public float moveSpeed; // 移动速度

    public float range; // 攻击范围

    /**
     * All five skill fields are created up front, so they are not null unless a caller replaces
     * them.
     */
    public Skill skill_B = new Skill();// 被动天赋

    public Skill skill_Q = new Skill();

    public Skill skill_W = new Skill();

    public Skill skill_E = new Skill();

    public Skill skill_R = new Skill();

    public String ratingDifficulty;

    public String ratingAttack;

    public String ratingDefense;

    public String ratingMagic;

    public String price;

    public String tags;

    /**
     * Skill is an inner class rather than a static nested one, so creating an instance outside
     * HeroDetail needs an enclosing object, as in detail.new Skill().
     */
    public class Skill
    {
        public String id;

        public String name;

        public String description;

        public String cost;

        public String cooldown;

        public String range;

        public String effect;
    }
}
