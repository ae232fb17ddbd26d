/*
 * Teacher profile from mineMessage, read only through getters. Codes such as gender, type and
 * isAudition are strings compared as text, and only age and teachingAge are ints.
 */
package com.privenix.piggy_app.beans.people;

/**
 * The teacher's profile (mineMessage). gender "0" girl; type "1" Europe; isAudition "0" no;
 * age -1 unknown.
 */
public class Teacher {
    private String username;
    private String nickname;
    private String name;
    /**
     * A code string; compare with the literal first, since it is null when absent.
     */
    private String gender;
    /**
     * Primitive, so a missing age reads 0 rather than the -1 that marks unknown; a check for
     * unknown must handle both.
     */
    private int age;
    private String nationalityName;
    private String type;
    private String teachLanguage;
    private String isAudition;
    private String education;
    /**
     * Also primitive, so an absent value reads as 0.
     */
    private int teachingAge;
    private String experience;
    private String headPic;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getNationalityName() {
        return nationalityName;
    }

    public String getType() {
        return type;
    }

    public String getTeachLanguage() {
        return teachLanguage;
    }

    public String getIsAudition() {
        return isAudition;
    }

    public String getEducation() {
        return education;
    }

    public int getTeachingAge() {
        return teachingAge;
    }

    public String getExperience() {
        return experience;
    }

    public String getHeadPic() {
        return headPic;
    }
}
