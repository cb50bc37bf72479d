/*
 * Single-method contract for querying students by filter and sort rules, a result limit, how the
 * filters combine, and which extra data types to include, answered asynchronously as an RxJava
 * Single.
 */
package com.edu.classroom.user.repo;

import edu.drariza.student.list.ExtraDataType;
import edu.drariza.student.list.FilterRules;
import edu.drariza.student.list.FilterRulesRelation;
import edu.drariza.student.list.GetStudentListByRulesResponse;
import edu.drariza.student.list.SortRules;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface UserRepository {
    @NotNull
    Single<GetStudentListByRulesResponse> queryStudentList(@NotNull List<FilterRules> filterRules, @NotNull List<SortRules> sortRules, int limit, @NotNull FilterRulesRelation filterRelation, @NotNull List<? extends ExtraDataType> extraDataTypes);
}
